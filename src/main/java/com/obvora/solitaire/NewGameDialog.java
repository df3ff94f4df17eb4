/*
 * The popup of the toolbar's new-game button: new game (402), restart this deal (404), choose a
 * deal number (405), quit this game (400), exit (403) and back (401). A button closes the popup
 * and sends its id to the owner; Back, or a tap outside, does the same with 401.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obvora.base.app.Palette;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.ui.widget.DialogFrame;

class NewGameDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    final SolitaireView owner;

    NewGameDialog(Context context, Palette app, SolitaireView anOwner) {

        super(context, (app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0
                ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);
        owner = anOwner;

        final LocalizedStrings strings = app.strings;
        final int[] ids = new int[] {402, 404, 405, 400, 403, 401};
        final String[] labels = new String[] {strings.getLabelC(), strings.getRestartLabel(), strings.getLabelE(),
                strings.getLabelJ(), strings.getLabelK(), strings.getLabelL()};

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Id minus 400 picks the icon: 402 shares the new-game cell, 400 the quit cell, 401 the back cell.
        for (int i = 0; i < ids.length; i++)
            ll.addView(ButtonPanel.createIconButton(context, app, labels[i], ids[i], 400, this),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The rows keep their height and scroll in a window too short for them.
        ScrollView scroll = app.createScrollView(context);
        scroll.addView(ll);

        DialogFrame fl = new DialogFrame(context, app);
        fl.addView(scroll);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout root = new FullscreenLayout(owner, context, this);
        root.setGravity(Gravity.CENTER);
        root.addView(fl);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        owner.onMenuItemClick(v.getId(), v);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.onMenuItemClick(401, null);
    }
}
