package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class PlayCardThenCheckTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int moveType;
    private final int otherPile;
    
    PlayCardThenCheckTask(SolitaireView owner, int pile, int moveType, int otherPile) {
        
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
        
        // Other move types skip both redraws; unlike the plain move callbacks, no render request
        // follows here.
        if (moveType == 2) {
            
            owner.boardView.updatePile(otherPile);
            owner.boardView.updatePile(pile);
            
        }
        
        // The commit comes before the kind test, so the sound depends on the pile's kind after the
        // commit.
        owner.commitPendingMove();
        
        if (owner.game.getCards().getPile(pile).getCapacity() == 2) {
            
            owner.sound.play(5);
            
        }
        
    }

}
