/*
 * Completes a move once its card animation ends: the source pile is lifted, and in mode 2 the
 * target then the source are dropped. The pending move is committed and sound 5 plays when the
 * source pile's type is 2.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class FoundationMoveListener implements AnimationCallback {

    final SolitaireView owner;

    private final int index;
    private final int mode;
    private final int target;

    FoundationMoveListener(SolitaireView anOwner, int anIndex, int aMode, int aTarget) {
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

        // The commit waits until the board view has been updated, and the type check runs on the
        // pile as the commit left it.
        owner.commitPendingMove();
        if (owner.game.getCards().getPile(index).getCapacity() == 2) {
            owner.sound.play(5);
        }
    }
}
