/*
 * Completes a move once its card animation ends: the source pile is lifted, and in mode 2 the
 * target then the source are dropped. The pending move is committed and sound 5 plays when the
 * source pile's type is 2.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.CardAnimation;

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
    public void onAnimationStart(CardAnimation animation) {
    }

    @Override
    public void onAnimationEnd(CardAnimation animation) {
        owner.boardView.lift(index);
        if (mode == 2) {
            owner.boardView.drop(target);
            owner.boardView.drop(index);
        }

        // The commit waits until the board view has been updated, and the type check runs on the
        // pile as the commit left it.
        owner.commitPendingMove();
        if (owner.game.getPiles().getPile(index).getType() == 2) {
            owner.sound.play(5);
        }
    }
}
