package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class NewGameTask implements AnimationCallback {

    final SolitaireView owner;

    NewGameTask(SolitaireView owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationStart(AnimationEvent event) {
        
    }

    @Override
    public void onAnimationEnd(AnimationEvent event) {

        owner.boardView.updatePile(1);
        // Swipe mode is enabled only when controlType is 1.
        owner.boardView.setPaused(owner.controlType == 1);
        owner.boardView.clearSelection();
        owner.boardView.refresh();

        owner.saveState();
        
        owner.checkWinAndRefresh();
        owner.gameMenu.update();

    }

}
