package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class MoveCardsTaskC implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int moveType;
    private final int otherPile;
    
    MoveCardsTaskC(SolitaireView owner, int pile, int moveType, int otherPile) {
        
        this.owner = owner;
        this.pile = pile;
        this.moveType = moveType;
        this.otherPile = otherPile;
        
    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        owner.boardView.setMoves(pile);
        
        if (moveType == 2) {
        
            owner.boardView.updatePile(otherPile);
            owner.boardView.updatePile(pile);
            
        }
        
        // The render request runs on every path, after any pile redraws.
        owner.boardView.requestRender();
        
    }

}
