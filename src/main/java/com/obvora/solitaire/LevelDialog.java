/*
 * Two popups under one name. LevelDialog(Context, Palette, SolitaireView) asks for a deal number
 * from 1 to 1000000: its deal button closes it and sends 502, and the owner then reads
 * getSelectedNumber(); cancel, Back or a tap outside sends 102, back to the new-game popup.
 * LevelDialog(GameMenuDialog, Context, theme) is a plain popup that the statistics screen fills.
 * Back, or a tap that no view inside takes, closes either one.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvora.base.app.Palette;
import com.obvora.ui.widget.DialogFrame;

class LevelDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    final SolitaireView owner;
    private EditText numberField;

    LevelDialog(Context context, Palette app, SolitaireView anOwner) {

        super(context, (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0
                ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);
        owner = anOwner;

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView title = ButtonPanel.createText(context, app.strings.getLabelM(), app.textSize, 0xFFFFFFFF);
        title.setGravity(Gravity.CENTER);
        title.setPadding(app.padding.x, app.padding.y, app.padding.x, app.padding.y);
        ll.addView(title);

        // Up to seven digits; the field starts at the number of the deal on the table.
        numberField = new EditText(context);
        numberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7)});
        numberField.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
        numberField.setText(String.valueOf(owner.game.getDeal().getGameNumber()));
        numberField.setSelectAllOnFocus(true);
        ll.addView(numberField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Button 1 cancels and button 2 deals; the ids pick the back and new-game icons.
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(ButtonPanel.createIconButton(context, app, app.strings.getCancelText(), 1, 0, this),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
        buttons.addView(ButtonPanel.createIconButton(context, app, app.strings.getLabelN(), 2, 0, this),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
        ll.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The frame takes every touch inside it, so only a tap beside it cancels.
        DialogFrame fl = new BoardTouchView(owner, context, app);
        fl.addView(ll);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout root = new FullscreenLayout(owner, context, this);
        root.setGravity(Gravity.CENTER);
        root.addView(fl);
        setContentView(root);
        setOnCancelListener(this);
    }

    LevelDialog(GameMenuDialog aMenu, Context context, int theme) {
        super(context, theme);
        owner = null;
    }

    /**
     * The number typed, held to 1..1000000; a field left empty gives 1.
     */
    int getSelectedNumber() {
        int n;
        try {
            n = Integer.parseInt(numberField.getText().toString());
        } catch (NumberFormatException e) {
            n = 1;
        }
        return Math.max(1, Math.min(1000000, n));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2) {
            dismiss();
            owner.onMenuItemClick(502, v);
        } else
            cancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.onMenuItemClick(102, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!super.dispatchTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
            cancel();
        return true;
    }
}
