package com.obvora.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.obvora.base.app.Palette;

/**
 * The framed content box of a popup: a rounded, semi-transparent dark panel with a light border,
 * sized by the palette.
 */
public class DialogFrame extends FrameLayout {

    public DialogFrame(Context context, Palette palette) {
        super(context);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xD0181C20);
        box.setCornerRadius(palette.cornerRadius);
        box.setStroke(palette.borderWidth, 0x80FFFFFF);
        setBackground(box);
        int inset = palette.borderWidth;
        setPadding(inset, inset, inset, inset);
    }
}
