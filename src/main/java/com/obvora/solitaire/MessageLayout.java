package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Centres a popup of the statistics dialog and gives the popup's window the fullscreen flag
 * of the app window.
 */
class MessageLayout extends LinearLayout {

    final GameMenuDialog owner;

    private final Dialog dialog;

    MessageLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(context);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Mirror the app window's fullscreen flag on the popup.
        if ((owner.resources.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
