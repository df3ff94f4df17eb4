package com.obvora.solitaire;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvora.base.app.Palette;
import com.obvora.ui.widget.DialogFrame;

/**
 * A framed text over the statistics dialog: any tap, Center or Back closes it, as MessageDialog does.
 */
class TextDialog extends MessageDialog {

    TextDialog(GameMenuDialog owner, Context context, int themeResId, String text) {
        super(owner, context, themeResId);

        Palette resources = owner.resources;

        /* Create the text. */
        TextView view = new TextView(context);
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        view.setText(text.subSequence(0, text.length()));
        view.setTypeface(Typeface.DEFAULT);
        view.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);
        view.setBackgroundDrawable(new PaintDrawable(0x00000000));

        /* Frame it and centre it. */
        DialogFrame frame = new DialogFrame(context, resources);
        frame.addView(view);
        frame.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wrapper = new MessageLayout(owner, context, this);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(frame);
        setContentView(wrapper);
    }
}
