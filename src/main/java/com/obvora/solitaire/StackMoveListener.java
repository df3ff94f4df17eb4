/*
 * Finishes a card move when its animation ends. It lifts the source pile, and in mode 2 it also
 * drops the target and then the source. It then commits the owner's pending move and plays sound 5
 * if the source pile has type 2.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class StackMoveListener implements AnimationCallback {

    final SolitaireView owner;

    private final int index;
    private final int mode;
    private final int target;

    StackMoveListener(SolitaireView anOwner, int anIndex, int aMode, int aTarget) {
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

        // The pile type is read after the commit, so the sound check sees the pile as the move
        // left it.
        owner.commitPendingMove();
        if (owner.game.getCards().getPile(index).getCapacity() == 2) {
            owner.sound.play(5);
        }
    }
}
