/*
 * Builds a state-list background from three rounded colour fills, matched in order: pressed first,
 * then focused, then any state.
 */
package com.obvora.ui.widget;

import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;

import com.obvora.base.app.Palette;

/**
 * A button background in three colours: pressed, focused and normal, rounded by the palette.
 */
public class ButtonDrawable extends StateListDrawable {

    public ButtonDrawable(Palette palette, int normal, int focused, int pressed) {
        addState(new int[] { android.R.attr.state_pressed }, rounded(pressed, palette.cornerRadius));
        addState(new int[] { android.R.attr.state_focused }, rounded(focused, palette.cornerRadius));
        // An empty state set matches every state, so it must come last, or it would hide the two
        // fills above.
        addState(new int[0], rounded(normal, palette.cornerRadius));
    }

    static PaintDrawable rounded(int color, float radius) {
        PaintDrawable drawable = new PaintDrawable(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
