package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class ResolveMoveTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int otherPile;
    
    ResolveMoveTask(SolitaireView owner, int pile, int otherPile) {
        
        this.owner = owner;
        this.pile = pile;
        this.otherPile = otherPile;
        
    }
    
    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        owner.game.tapPile(pile);
        
        owner.boardView.updatePile(pile);
        owner.boardView.updatePile(otherPile);
        owner.boardView.setMoves(pile);

        // Sound 5 plays only when the pile is of kind 2 after the play.
        if (owner.game.getCards().getPile(pile).getCapacity() == 2) {
        
            owner.sound.play(5);
            
        }
        
        // next is assigned inside the condition; short-circuiting means getNextMove runs only when
        // state is 1, and next.from is read only when next is non-null.
        Move next;
        
        // the move to redo next stays on one pile of kind 3 while the state is 1
        boolean redoFlip = owner.game.getState() == 1
                && (next = owner.game.getNextMove()) != null && next.from == next.to
                && owner.game.getCards().getPile(next.from).getCapacity() == 3;

        // True only when state is 1 and the next move starts and ends on the same kind-3 pile (a flip).
        if (redoFlip) {
            
            // The redo branch skips clearSelection, refresh, saveState and the win check here.
            owner.redo();
            
        } else {

            owner.boardView.clearSelection();
            owner.boardView.refresh();
            
            owner.saveState();
            
            owner.checkWinAndRefresh();
            owner.gameMenu.update();
            
        }
        
    }

}
