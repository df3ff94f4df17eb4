package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class DrawStockTask implements AnimationCallback {

    final SolitaireView owner;

    DrawStockTask(SolitaireView owner) {
        
        this.owner = owner;
        
    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        int pile = owner.findPlayableIndex(12, 0, -1); 
        
        owner.boardView.setMoves(pile);
        // Swipe mode is on only when owner.controlType is 1.
        owner.boardView.setPaused(owner.controlType == 1);
        owner.boardView.redrawAll();
        
        owner.checkWinAndRefresh();
        
    }

}
