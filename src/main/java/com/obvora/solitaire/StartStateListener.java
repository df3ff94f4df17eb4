package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class StartStateListener implements AnimationCallback {

    final SolitaireView owner;
    
    StartStateListener(SolitaireView owner) {
        
        this.owner = owner;
        
    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
        
        owner.game.getCards().refreshState();
        
        owner.boardView.redrawAll();
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {
        
    }

}
