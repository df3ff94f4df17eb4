package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class WinCheckTask implements AnimationCallback {

    final SolitaireView owner;

    private final int pile;
    private final int otherPile;
    private final boolean undoAfter;

    WinCheckTask(SolitaireView owner, int pile, int otherPile, boolean undoAfter) {

        this.owner = owner;
        this.pile = pile;
        this.otherPile = otherPile;
        this.undoAfter = undoAfter;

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
        owner.boardView.clearSelection();
        owner.boardView.refresh();

        // saveState runs on both branches, before any undo.
        owner.saveState();
        
        // With undoAfter set, the saved play is followed by owner.undo() and the win check and
        // menu update are skipped.
        if (undoAfter) {
        
            owner.undo();
            
        } else {
            
            owner.checkWinAndRefresh();
            owner.gameMenu.update();
            
        }
        
    }

}
