package com.obvora.ui.widget;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * Flips between the pages of a popup, with the in and out animations its users set.
 */
public class PageFlipper extends ViewFlipper {

    public PageFlipper(Context context) {
        super(context);
    }
}
