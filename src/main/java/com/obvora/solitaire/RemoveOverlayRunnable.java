package com.obvora.solitaire;

import android.widget.FrameLayout;

class RemoveOverlayRunnable implements Runnable {

    final SolitaireView owner;
    
    RemoveOverlayRunnable(SolitaireView owner) {
        
        this.owner = owner;
        
    }

    @Override
    public void run() {
        
        ((FrameLayout) owner.getParent()).removeViewAt(1);
        
    }

}
