package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class AutoFinishTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;

    AutoFinishTask(SolitaireView owner, int pile) {

        this.owner = owner;
        this.pile = pile;

    }

    @Override
    public void onAnimationStart(AnimationEvent event) {}

    @Override
    public void onAnimationEnd(AnimationEvent event) {
        
        // setMoves runs before the model changes and before updatePile redraws the pile.
        owner.boardView.setMoves(pile);
        
        // The kind-3 loop relies on dropOnPile eventually making getState() return 1.
        if (owner.game.getCards().getPile(pile).getCapacity() == 3) {
            
            // keep moving from this pile until the game state becomes 1
            while (owner.game.getState() != 1) {
                
                owner.game.dropOnPile(pile, false);
                
            }
            
        } else {
            
            owner.game.tapPile(pile);
            
        }

        owner.boardView.updatePile(pile);
        
        // Swipe mode is enabled only when controlType is 1.
        owner.boardView.setPaused(owner.controlType == 1);
                
        owner.boardView.refresh();
        
        owner.checkWinAndRefresh();
        
    }

}
