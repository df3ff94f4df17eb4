/*
 * When a card's animation ends, this lifts the source pile and, in mode 2, drops the target and
 * then the source. It then commits the owner's pending move and plays sound 5 if the source pile
 * has type 2.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class WasteMoveListener implements AnimationCallback {

    final SolitaireView owner;

    private final int index;
    private final int mode;
    private final int target;

    WasteMoveListener(SolitaireView anOwner, int anIndex, int aMode, int aTarget) {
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

        // The commit comes after the board view update, and the pile type check after the commit,
        // so the check sees the finished move.
        owner.commitPendingMove();
        if (owner.game.getCards().getPile(index).getCapacity() == 2) {
            owner.sound.play(5);
        }
    }
}
