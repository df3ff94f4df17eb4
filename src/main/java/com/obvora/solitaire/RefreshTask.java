package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class RefreshTask implements AnimationCallback {

    final SolitaireView owner;
    
    RefreshTask(SolitaireView owner) {
        
        this.owner = owner;
        
    }
    
    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        owner.checkWinAndRefresh();
        
    }

}
