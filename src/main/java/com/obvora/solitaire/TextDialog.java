package com.obvora.solitaire;

import android.content.Context;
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
        TextView view = ButtonPanel.createText(context, text, resources.textSize, 0xffffffff);
        view.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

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
