package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A message of the statistics dialog: any tap, Center or Back closes it.
 */
class MessageDialog extends Dialog {

    final GameMenuDialog owner;

    MessageDialog(GameMenuDialog owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            owner.dismissDialog(this);
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.dismissDialog(this);
        }

        return true;
    }
}
