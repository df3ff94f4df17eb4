package com.obvora.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The column that holds the rows of a scrolling panel.
 */
public class ContentLayout extends LinearLayout {

    public ContentLayout(Context context) {
        super(context);
    }
}
