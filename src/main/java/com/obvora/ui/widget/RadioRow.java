package com.obvora.ui.widget;

import android.content.Context;
import android.widget.RadioButton;

import com.obvora.base.app.Palette;

/**
 * A row with a name and a radio button that a tap on the row checks.
 */
public class RadioRow extends CompoundRow {

    /**
     * @param leftSide the button comes before the name rather than after it
     * @param focusable the button takes the key focus
     * @param cornerRadius radius of the pressed highlight
     * @param checked the button's first state
     */
    public RadioRow(Context context, Palette palette, boolean leftSide, boolean focusable,
            float cornerRadius, boolean checked) {
        super(context, palette, new RadioButton(context), leftSide, focusable, cornerRadius);
        button.setChecked(checked);
    }

    public RadioButton getRadioButton() {
        return (RadioButton) button;
    }
}
