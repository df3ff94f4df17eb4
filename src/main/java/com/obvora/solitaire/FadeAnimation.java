/*
 * Fades an overlay out by moving the renderer's overlay alpha from 255 to 0 over the run and keeps
 * the overlay flagged visible only while it runs. It listens to its own events and passes each one
 * to an outside listener, so these renderer updates always run whatever listener is set.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;

class FadeAnimation extends Animation implements AnimationListener {

    final BoardRenderer owner;
    AnimationListener wrappedListener;

    public FadeAnimation(BoardRenderer owner) {
        this.owner = owner;
        // Registers itself through the superclass because the override below only stores the
        // outside listener.
        super.setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        owner.overlayAlpha = (int)(255 * (1 - t));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animOverlayVisible = false;

        if(wrappedListener != null)
            wrappedListener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if(wrappedListener != null)
            wrappedListener.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(wrappedListener != null)
            wrappedListener.onAnimationStart(animation);

        owner.overlayAlpha = 255;
        owner.animOverlayVisible = true;
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) {
        this.wrappedListener = animationListener;
    }
}
