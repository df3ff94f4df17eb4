package com.obvora.solitaire;

import android.view.animation.Animation;

/**
 * Gives the focus to the summary panel once the statistics have slid out, so the keys move
 * through its rows.
 */
class OptionsAnimationListener implements Animation.AnimationListener {

    final GameMenuDialog owner;

    OptionsAnimationListener(GameMenuDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.root.getCurrentView().requestFocus();
    }
}
