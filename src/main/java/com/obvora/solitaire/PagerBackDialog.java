package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.obvora.ui.widget.PageFlipper;

class PagerBackDialog extends Dialog {

    final SolitaireView owner;

    private final PageFlipper pager;
    private final View page;
    private final Button backButton;
    
    PagerBackDialog(SolitaireView owner, Context context, int theme, PageFlipper pager, View page, Button backButton) {
        
        super(context, theme);
        
        this.owner = owner;
        
        this.pager = pager;
        this.page = page;
        this.backButton = backButton;
        
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        
        // handled stays true for Back, so both its down and up events are consumed here
        // and never reach the default Dialog back handling.
        boolean handled = true;
        
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            
            // On key down the button is only shown as pressed; the click waits for the up event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (pager.getCurrentView() == page) {
                    
                    backButton.setPressed(true);
                    
                }
                
            } else if (event.getAction() == KeyEvent.ACTION_UP) {

                if (pager.getCurrentView() == page) {

                    // The pressed look is cleared before performClick, so the button does not stay
                    // highlighted after its listener runs.
                    backButton.setPressed(false);
                    backButton.performClick();
                    
                } else {
                    
                    dismiss();
                    
                }
                
            }
            
        } else {

            handled = super.dispatchKeyEvent(event);
            
        }
        
        return handled;
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        boolean handled = super.dispatchTouchEvent(event);

        // A touch release that no child consumed closes the dialog; all touches are reported as
        // handled.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            
            dismiss();
            
        }

        return true;
        
    }
    
}
