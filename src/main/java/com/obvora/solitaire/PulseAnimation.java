/*
 * Pulses the card alpha while a selection is shown, with selectionActive set only while the
 * animation runs. Like the other animations here, it is its own listener and passes callbacks on
 * to a chained one set through setAnimationListener.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obvora.common.core.Point;

class PulseAnimation extends Animation implements Animation.AnimationListener {

    final BoardRenderer game;

    private boolean wasPaused;

    Animation.AnimationListener chainedListener;

    public PulseAnimation(final BoardRenderer game) {
        super();
        this.game = game;
        super.setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(final float t, final Transformation unused) {
        // 127*(1-cos) keeps alpha between 0 and 254, starting at 0 when t is 0. Once t reaches
        // 0.75 with wasPaused false, the constant argument freezes alpha at one value.
        if (this.wasPaused || (t < 0.75f)) {
            this.game.cardAlpha = (int) (127.0 * (1.0 - Math
                    .cos(12.566370614359172 * t)));
        } else {
            this.game.cardAlpha = (int) (127.0 * (1.0 - Math
                    .cos(9.42477796076938)));
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.game.selectionActive = false;
        // The pause flag is restored from wasPaused before alpha goes back to fully opaque 255.
        this.game.setPaused(this.wasPaused);
        this.game.cardAlpha = 255;
        this.game.flush();
        if (this.chainedListener != null) {
            this.chainedListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (this.chainedListener != null) {
            this.chainedListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (this.chainedListener != null) {
            this.chainedListener.onAnimationStart(animation);
        }
        this.game.setMoves(0);
        final Point point = this.game.getPilePosition(0);
        int size = this.game.state.getCards().getPile(0).size();
        if (size > 0) {
            size = size / 8 + 1;
            if (size == 4) {
                size = 3;
            }
            point.x += (size - 1) * BoardRenderer.stackOffsetY;
        }
        this.game.cardAlpha = 0;
        // The result of unpausing is kept so onAnimationEnd pauses again only if this call did
        // unpause.
        this.wasPaused = this.game.setPaused(false);
        this.game.selectionActive = true;
    }

    @Override
    public void setAnimationListener(final Animation.AnimationListener animationListener) {
        this.chainedListener = animationListener;
    }
    
}
