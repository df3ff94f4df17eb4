/*
 * Resets the renderer when an animation ends: progress goes to zero, release is sent for press
 * types 0 and 1, and fanningOut is cleared. The listener then detaches itself so it acts only
 * once.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;

class ResetOnAnimationEndListener implements Animation.AnimationListener {

    final BoardRenderer game;

    ResetOnAnimationEndListener(final BoardRenderer game) {
        super();
        this.game = game;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.game.animProgress = 0.0f;
        this.game.updatePile(0);
        this.game.updatePile(1);
        this.game.fanningOut = false;
        animation.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
    
}
