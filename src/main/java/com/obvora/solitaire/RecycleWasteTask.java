package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class RecycleWasteTask implements AnimationCallback {

    final SolitaireView owner;
    
    RecycleWasteTask(SolitaireView owner) {
        
        this.owner = owner;
        
    }
    
    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {
        
        // The model changes before updatePile, so the redraw shows the played state.
        owner.game.tapPile(1);
        
        owner.boardView.updatePile(1);
        
        owner.playAutoMove(0, false);
        
    }
    
}
