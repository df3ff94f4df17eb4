/*
 * Animates one scalar in the renderer: the waste fan offset in mode 1, or animProgress in any
 * other mode, calling owner.updatePile with 1 or 0 after each update. begin sets mode, direction
 * and distance; onAnimationStart derives the start value from pile and stock sizes; frames move it
 * linearly by distance*t up or down, and setNegate flips the sign of each result.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;

class OffsetAnimation extends Animation implements AnimationListener {

    final BoardRenderer owner;
    private int distance, startOffset, mode;
    private boolean forward, negate;
    AnimationListener wrappedListener;

    public OffsetAnimation(BoardRenderer owner) {
        this.owner = owner;
    }

    /**
     * Must run before each start and re-registers this object with the superclass. Outside mode 1
     * the distance given here is replaced in onAnimationStart.
     */
    public void begin(int mode, boolean expand, int distance) {
        this.mode = mode;
        this.forward = expand;
        this.distance = distance;

        super.setAnimationListener(this);
    }

    public void setNegate(boolean b)
    {
        negate = b;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        if(mode == 1) {
            // A zero waste offset stops frame updates in mode 1; backward with an empty pile 1
            // starts at 0, so no frame changes anything.
            if(owner.wasteAnimOffset != 0) {
                if(forward)
                    owner.wasteAnimOffset = startOffset + (distance * t);
                else
                    owner.wasteAnimOffset = startOffset - (distance * t);

                if(negate)
                    owner.wasteAnimOffset *= -1;

                owner.updatePile(1);
            }
        }
        else {
            if(forward)
                owner.animProgress = startOffset + (distance * t);
            else
                owner.animProgress = startOffset - (distance * t);

            if(negate)
                owner.animProgress *= -1;

            owner.updatePile(0);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(mode == 1) {
            if(owner.wasteAnimOffset != 0) {
                if(forward)
                    owner.wasteAnimOffset = startOffset + distance;
                else
                    owner.wasteAnimOffset = startOffset - distance;

                if(negate)
                    owner.wasteAnimOffset *= -1;
            }

            // updatePile(1) is called at the end even when the offset stayed 0.
            owner.updatePile(1);
        }
        else {
            // Backward outside mode 1 ends at exactly 0 even though frames stop at 1 (startOffset
            // s minus distance s-1).
            if(forward)
                owner.animProgress = startOffset + distance;
            else
                owner.animProgress = 0;

            if(negate)
                owner.animProgress *= -1;

            owner.updatePile(0);
        }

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

        if(mode == 1) {
            int c = owner.state.getCards().getPile(1).size();

            if(forward) {
                // Forward start is 3 minus pile 1 size when fanning out, otherwise 3 minus stock
                // size, then forced to 1 if that is 0 or less or exactly 3: stock 3 gives 0 and
                // becomes 1.
                if(owner.fanningOut)
                    startOffset = 3 - c;
                else
                    startOffset = 3 - owner.state.getStock().size();

                if(startOffset <= 0 || startOffset == 3)
                    startOffset = 1;
            }
            else {
                // Backward starts at the pile 1 size, capped at 3.
                if(c <= 2)
                    startOffset = c;
                else
                    startOffset = 3;
            }

            owner.wasteAnimOffset = startOffset;
        }
        else {
            if(forward) {
                // Forward starts at 1 and travels s-1, where s = size/8 + 1 with 4 lowered to 3,
                // or 0 when s is 1: a pile of 17 gives s 3, distance 2 and an end of 3.
                startOffset = 1;

                int s = owner.state.getCards().getPile(1).size() / 8 + 1;

                if(s == 4) s = 3;

                if(s > 1)
                    s -= 1;
                else
                    s = 0;

                distance = s;
            }
            else {
                // Backward starts at s and comes down s-1, so the last frame sits at 1.
                int s = owner.state.getCards().getPile(1).size() / 8 + 1;

                if(s == 4) s = 3;

                if(s > 1)
                    distance = s - 1;
                else
                    distance = 0;

                startOffset = s;
            }

            owner.animProgress = startOffset;
        }
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) {
        this.wrappedListener = animationListener;
    }
}
