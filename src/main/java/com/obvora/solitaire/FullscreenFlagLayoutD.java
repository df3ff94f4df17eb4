package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

class FullscreenFlagLayoutD extends LinearLayout {

    final SolitaireView owner;
    private final Dialog dialog;
    
    FullscreenFlagLayoutD(SolitaireView owner, Context context, Dialog dialog) {
        
        super(context);
        
        this.owner = owner;
        this.dialog = dialog;
        
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        // The superclass handles the size change first, so normal layout behaviour is kept.
        super.onSizeChanged(w, h, oldw, oldh);
        
        // mirror the app window's fullscreen flag on the dialog
        if ((owner.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
        } else {
            
            // Passing FLAG_FULLSCREEN as both value and mask changes only that bit, leaving the
            // dialog window's other flags as they were.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN );
            
        }

    } 
    
}
