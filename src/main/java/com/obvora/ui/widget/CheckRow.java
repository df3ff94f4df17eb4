package com.obvora.ui.widget;

import android.content.Context;
import android.widget.CheckBox;

import com.obvora.base.app.Palette;

/**
 * A row with a name, an optional value and a check box that a tap on the row toggles.
 */
public class CheckRow extends CompoundRow {

    /**
     * @param leftSide the box comes before the name rather than after the value
     * @param focusable the box takes the key focus
     * @param cornerRadius radius of the pressed highlight
     */
    public CheckRow(Context context, Palette palette, boolean leftSide, boolean focusable, float cornerRadius) {
        super(context, palette, new CheckBox(context), leftSide, focusable, cornerRadius);
    }

    public CheckBox getCheckBox() {
        return (CheckBox) button;
    }
}
