package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class RestartGameTask implements AnimationCallback {

    final SolitaireView owner;

    RestartGameTask(SolitaireView owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        owner.boardView.setMoves(0);
        
        // Same model step as DealTask, but followed here by a save and win check rather than an
        // auto-move.
        owner.game.dropOnPile(0, false);
        
        owner.boardView.updatePile(0);
        owner.boardView.updatePile(1);
        
        owner.boardView.clearSelection();
        owner.boardView.refresh();

        owner.saveState();
        
        owner.checkWinAndRefresh();
        owner.gameMenu.update();

    }

}
