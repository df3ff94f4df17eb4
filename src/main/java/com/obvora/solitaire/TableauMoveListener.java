/*
 * Ends a card move after its animation: it lifts the source pile, and in mode 2 it drops the
 * target and then the source. It then commits the owner's pending move and plays sound 5 if the
 * source pile has type 2.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class TableauMoveListener implements AnimationCallback {

    final SolitaireView owner;

    private final int index;
    private final int mode;
    private final int target;

    TableauMoveListener(SolitaireView anOwner, int anIndex, int aMode, int aTarget) {
        owner = anOwner;
        index = anIndex;
        mode = aMode;
        target = aTarget;
    }

    @Override
    public void onAnimationStart(AnimationEvent animation) {
    }

    @Override
    public void onAnimationEnd(AnimationEvent animation) {
        owner.boardView.setMoves(index);
        if (mode == 2) {
            owner.boardView.updatePile(target);
            owner.boardView.updatePile(index);
        }

        // Committing after the board update means the following pile type check sees the state
        // after the move.
        owner.commitPendingMove();
        if (owner.game.getCards().getPile(index).getCapacity() == 2) {
            owner.sound.play(5);
        }
    }
}
