package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class QuitConfirmDialog extends Dialog {

    final SolitaireView owner;

    QuitConfirmDialog(SolitaireView owner, Context context, int themeResId) {
        
        super(context, themeResId);
        this.owner = owner;
        
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        
        boolean handled = true;

        // Both down and up of Back are consumed, since handled stays true, but only ACTION_UP
        // dismisses and sends item 102, so one press acts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            
            if (event.getAction() == KeyEvent.ACTION_UP) {

                dismiss();
                owner.onMenuItemClick(102, null);

            }

        } else {

            handled = super.dispatchKeyEvent(event);

        }

        return handled;
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        boolean handled = super.dispatchTouchEvent(event);

        // An unhandled ACTION_UP closes the dialog; every touch is reported as handled.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            
            dismiss();
            
        }

        return true;
        
    }
    
}
