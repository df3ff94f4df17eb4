package com.obvora.ui.widget;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * Keeps one of its radio buttons checked at a time, wherever in the view tree they live.
 */
public class RadioButtonGroup {

    private final ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();
    private final CompoundButton.OnCheckedChangeListener exclusion = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (!checked) {
                return;
            }
            for (RadioButton other : buttons) {
                if (other != button) {
                    other.setChecked(false);
                }
            }
        }
    };

    public void add(RadioButton button) {
        buttons.add(button);
        button.setOnCheckedChangeListener(exclusion);
    }

    /**
     * The id of the checked button, or View.NO_ID when none is checked.
     */
    public int getCheckedId() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button.getId();
            }
        }
        return View.NO_ID;
    }
}
