/*
 * Turns off fillAfter when an animation ends, so its final transformation is not kept afterwards;
 * the start and repeat callbacks do nothing.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;

class ClearFillAfterListener implements Animation.AnimationListener {

    final BoardRenderer game;

    ClearFillAfterListener(final BoardRenderer game) {
        super();
        this.game = game;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        animation.setFillAfter(false);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
    
}
