package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

class DismissOnKeyDialogB extends Dialog {

    final SolitaireView owner;

    DismissOnKeyDialogB(SolitaireView owner, Context context, int themeResId) {
        
        super(context, themeResId);
        
        this.owner = owner;
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        
        if (event.getAction() == KeyEvent.ACTION_UP) {
            
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                
                dismiss();
                
            }
            
        }
        
        // Returning true for every key means no key, not even Back down, reaches the default
        // Dialog handling.
        return true;
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        // super.dispatchTouchEvent is never called, so the dialog's children never receive
        // touches.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            
            dismiss();
            
        }

        return true;
        
    }
    
}
