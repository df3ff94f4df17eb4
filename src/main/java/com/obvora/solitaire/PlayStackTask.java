package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class PlayStackTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int autoPile;
    private final boolean autoFlag;

    PlayStackTask(SolitaireView owner, int pile, int autoPile, boolean autoFlag) {

        this.owner = owner;
        this.pile = pile;
        this.autoPile = autoPile;
        this.autoFlag = autoFlag;

    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        // The model is changed before updatePile so the redraw reflects the played state.
        owner.game.tapPile(pile);
        
        owner.boardView.updatePile(pile);

        owner.playAutoMove(autoPile, autoFlag);
        
    }

}
