/*
 * A dialog whose Back key acts as a cancel: releasing Back dismisses it and sends command 405 to
 * the owner. A touch that no child handles closes it when the finger lifts.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class NotSolvableDialog extends Dialog {

    final SolitaireView owner;

    NotSolvableDialog(SolitaireView owner, Context context, int themeResId) {
        super(context, themeResId);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean retValue = true;
        // Both the press and the release of Back are consumed, so only the release acts and
        // default Back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                owner.onMenuItemClick(405, null);
            }
        } else {
            retValue = super.dispatchKeyEvent(event);
        }

        return retValue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!super.dispatchTouchEvent(event)){
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
        }
        // Every touch is reported handled, so nothing outside the dialog receives it.
        return true;
    }
}
