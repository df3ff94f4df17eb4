package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class PlayCardTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int otherPile;
    private final int autoPile;
    private final boolean autoFlag;
    
    PlayCardTask(SolitaireView owner, int pile, int otherPile, int autoPile, boolean autoFlag) {
        
        this.owner = owner;
        this.pile = pile;
        this.otherPile = otherPile;
        this.autoPile = autoPile;
        this.autoFlag = autoFlag;
        
    }
    
    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {
        
        owner.game.tapPile(pile);
        
        owner.boardView.updatePile(pile);
        owner.boardView.updatePile(otherPile);
        
        // The kind is read after play, so it reflects the pile's state following this move.
        if (owner.game.getCards().getPile(pile).getCapacity() == 2) {
            
            owner.sound.play(5);
            
        }
        
        // The auto-move step always runs, whether or not the sound played.
        owner.playAutoMove(autoPile, autoFlag);
        
    }

}
