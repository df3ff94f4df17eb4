package com.obvora.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that stacks a widget's layers: a full-size button below its icon and label.
 */
public class WidgetBase extends FrameLayout {

    public WidgetBase(Context context) {
        super(context);
    }
}
