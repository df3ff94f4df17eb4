package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class PlayCardNoChainTask implements AnimationCallback {

    final SolitaireView owner;
    
    private final int pile;
    private final int autoPile;
    private final boolean autoFlag;

    PlayCardNoChainTask(SolitaireView owner, int pile, int autoPile, boolean autoFlag) {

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

        owner.game.tapPile(pile);
        owner.boardView.updatePile(pile);
        
        // Kind is checked after tapPile, so it is the pile's post-move kind.
        if (owner.game.getCards().getPile(pile).getCapacity() == 2) {
            
            owner.sound.play(5);
            
        }
        
        owner.playAutoMove(autoPile, autoFlag);
        
    }

}
