package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class DealTask implements AnimationCallback {

    final SolitaireView owner;

    DealTask(SolitaireView owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        owner.game.dropOnPile(0, false);

        owner.boardView.updatePile(0);
        owner.boardView.updatePile(1);

        owner.playAutoMove(0, false);

    }

}
