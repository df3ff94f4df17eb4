/*
 * When the draw animation ends, this always lifts the source pile and then drops the target
 * followed by the source, since it has no mode. It then commits the owner's pending move and plays
 * sound 5 if the source pile has type 2.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class DrawMoveListener implements AnimationCallback {

    final SolitaireView owner;

    private final int index;
    private final int target;

    DrawMoveListener(SolitaireView anOwner, int anIndex, int aTarget) {
        owner = anOwner;
        index = anIndex;
        target = aTarget;
    }

    @Override
    public void onAnimationStart(AnimationEvent animation) {
    }

    @Override
    public void onAnimationEnd(AnimationEvent animation) {
        owner.boardView.setMoves(index);
        owner.boardView.updatePile(target);
        owner.boardView.updatePile(index);

        // The commit follows the drops, and the sound check reads the pile after the commit.
        owner.commitPendingMove();
        if (owner.game.getCards().getPile(index).getCapacity() == 2) {
            owner.sound.play(5);
        }
    }
}
