/*
 * Animation-end callback that settles a pile on the owner's board after cards move. It finishes
 * the pile, re-syncs otherPile and pile when moveType is 2, and always ends the move last.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class MoveCardsTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int moveType;
    private final int otherPile;
    
    MoveCardsTask(SolitaireView owner, int pile, int moveType, int otherPile) {
        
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
        
        // Only move type 2 redraws otherPile and then pile; any other value leaves both as
        // setMoves left them.
        if (moveType == 2) {
        
            owner.boardView.updatePile(otherPile);
            owner.boardView.updatePile(pile);
            
        }
        
        // The render request is reached on every path, after any pile redraws.
        owner.boardView.requestRender();
        
    }

}
