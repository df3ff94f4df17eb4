package com.obvora.solitaire;

import android.content.Context;
import android.view.WindowManager;
import com.obvora.ui.widget.PageFlipper;

class FullscreenFlagFrame extends PageFlipper {

    final SolitaireView owner;

    FullscreenFlagFrame(SolitaireView owner, Context context) {
        
        super(context);
        
        this.owner = owner;
        
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        super.onSizeChanged(w, h, oldw, oldh);
        
        // currentDialog is read at each size change, so whichever dialog the owner holds then is
        // updated; with none, only the superclass handling runs.
        if (owner.currentDialog != null) {
            
            // mirror the app window's fullscreen flag on the open dialog
            if ((owner.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                
                owner.currentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                
            } else {
                
                // Value and mask are both FLAG_FULLSCREEN, so only that bit of the dialog window's
                // flags changes.
                owner.currentDialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                        WindowManager.LayoutParams.FLAG_FULLSCREEN );
                
            }
            
        }

    } 

}
