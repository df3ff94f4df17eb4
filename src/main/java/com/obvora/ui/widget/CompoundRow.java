/*
 * Lays out a horizontal row: the button at the front when leftSide, a name frame taking the spare
 * width, a padded value frame, then the button at the end otherwise. A click anywhere on the row
 * toggles the button through the row's own listener, and setEnabled keeps the button in step with
 * the row. Subclasses create the button and cast this field back to their type.
 */
package com.obvora.ui.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvora.base.app.Palette;

/**
 * A row of a name, an optional value and a compound button, on the left or right end. Tapping
 * the row toggles the button; disabling the row disables the button too. The shared part of
 * CheckRow and RadioRow.
 */
abstract class CompoundRow extends LinearLayout {

    final CompoundButton button;
    private final FrameLayout nameFrame;
    private final FrameLayout valueFrame;

    CompoundRow(Context context, Palette palette, CompoundButton button,
            boolean leftSide, boolean focusable, float cornerRadius) {
        super(context);
        this.button = button;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        button.setFocusable(focusable);

        nameFrame = new FrameLayout(context);
        valueFrame = new FrameLayout(context);
        valueFrame.setPadding(palette.padding.x, 0, palette.padding.x, 0);
        if (leftSide) {
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Zero width with weight 1 lets the name take whatever width is left once the value and
        // button are measured.
        addView(nameFrame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (!leftSide) {
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        StateListDrawable background = new StateListDrawable();
        // Only the pressed state has a drawable, so the row has no background at other times.
        background.addState(new int[] { android.R.attr.state_pressed },
                ButtonDrawable.rounded(0x40FFFFFF, cornerRadius));
        setBackground(background);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundRow.this.button.toggle();
            }
        });
    }

    public void setName(View view) {
        // Adds rather than replaces: a second call stacks another view in the same frame.
        nameFrame.addView(view);
    }

    public void setValue(View view) {
        valueFrame.addView(view);
    }

    public void setInnerPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
