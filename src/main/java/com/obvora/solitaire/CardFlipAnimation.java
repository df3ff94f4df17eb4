/*
 * Flips the cards listed in dealAngles one after another over 900 ms, writing each angle into the
 * renderer for drawing. It registers itself as the Animation listener and keeps any listener set
 * later as a chained one, passing every callback on to it. It plays sound 0 at start and clears
 * dealing at the end.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CardFlipAnimation extends Animation implements Animation.AnimationListener {

    final BoardRenderer game;

    private final int stepDelay;
    private final int flipSpan;
    private final int duration;

    Animation.AnimationListener chainedListener;

    public CardFlipAnimation(final BoardRenderer game) {
        super();
        this.game = game;
        this.stepDelay = 90;
        this.flipSpan = 360;
        super.setAnimationListener(this);
        this.duration = 900;
        this.setDuration(this.duration);
    }

    @Override
    protected void applyTransformation(final float t, final Transformation unused) {
        for (int i = 0; i < this.game.dealAngles.length; ++i) {
            // Card i starts turning 90 ms after card i-1 and takes 360 ms, its angle going from
            // 180 to 360. For i=2, t=0.4, start 0.2 and end 0.6 give 270. Cards whose start is not
            // yet reached keep their current angle.
            final float start = (float) (this.stepDelay * i) / this.duration;
            final float end = (float) (this.stepDelay * i + this.flipSpan) / this.duration;
            if (t > start) {
                if (t >= end) {
                    this.game.dealAngles[i] = 360.0f;
                } else {
                    this.game.dealAngles[i] = 180.0f
                            + ((t - start) / (end - start)) * 180.0f;
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.game.dealing = false;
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
        this.game.view.getSound().play(0);
    }

    @Override
    public void setAnimationListener(final Animation.AnimationListener animationListener) {
        this.chainedListener = animationListener;
    }
    
}
