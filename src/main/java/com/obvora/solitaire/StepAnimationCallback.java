/*
 * Plays the moves of a CardSource one after another. Each onAnimationEnd starts the next animateCardTransfer with
 * the sound at the same index. onDone is called once all moves are played or the renderer sets
 * awaitingInput.
 */
package com.obvora.solitaire;

import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

class StepAnimationCallback implements AnimationCallback {

    final BoardRenderer game;
    private final CardSource cards;
    private final AnimationCallback onDone;
    private final int[] sounds;
    private int index;
    private Move point;
    boolean restoreFlag;

    StepAnimationCallback(final BoardRenderer boardRenderer,
            final CardSource src, final AnimationCallback done, final int[] sounds) {
        super();
        this.game = boardRenderer;
        this.cards = src;
        this.onDone = done;
        this.sounds = sounds;
        // Starts at -1 so the first onAnimationEnd call starts move 0; sounds needs at least count()
        // entries.
        this.index = -1;
        this.point = new Move(0, 0, 0);
        this.restoreFlag = boardRenderer.paused;
    }

    @Override
    public void onAnimationStart(final AnimationEvent event) {
    }

    @Override
    public void onAnimationEnd(final AnimationEvent event) {
        ++this.index;
        if ((this.index >= this.cards.size()) || this.game.awaitingInput) {
            this.game.setPaused(this.restoreFlag);
            this.game.flush();
            this.onDone.onAnimationEnd(event);
            return;
        }
        this.cards.get(this.index, this.point);
        if (this.cards.size() == 1) {
            // A lone move from pile 0 to pile 0 plays animateSlideIn instead of a move.
            if ((this.point.from == this.point.to) && (this.point.from == 0)) {
                this.game.animateSlideIn(this);
                return;
            }
        }
        if (this.index == 0) {
            // Pauses on the first move. If setPaused reports a change the way SolitaireScene's
            // does, restoreFlag ends up holding the pause state from before, which the finishing
            // branch restores.
            this.restoreFlag = !this.game.setPaused(true);
        }
        this.game.animateCardTransfer(this.point.from, this.point.to, this.sounds[this.index], this);
    }
}
