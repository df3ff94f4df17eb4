package com.obvora.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel that hands the focus it receives to a default child, looked up by id when the focus
 * arrives (the child may be attached later than setDefaultView).
 */
public class FocusPanel extends LinearLayout {

    private int defaultViewId = View.NO_ID;

    public FocusPanel(Context context) {
        super(context);
    }

    public void setDefaultView(int viewId) {
        defaultViewId = viewId;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view = findViewById(defaultViewId);
        if (view != null && view.requestFocus(direction)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
