package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The statistics' reset popup, and the shape of its other menu popups: releasing Back, or a
 * touch that no child handles, closes it.
 */
class ModeDialog extends Dialog {

    final GameMenuDialog owner;

    ModeDialog(GameMenuDialog owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;

        // Both the press and the release of Back are consumed; only the release closes the popup.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.dismissDialog(this);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A release that no child handled, such as a tap beside the panel, closes the popup.
        if (!super.dispatchTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            owner.dismissDialog(this);
        }

        return true;
    }
}
