/*
 * Moves an overlay of cards from one pile to another by interpolating overlayPosition between
 * startPos and endPos. setMove records the piles and card count and hooks the animation up as its
 * own listener. On start, when the state is 1, it queues a MovingCardsRenderer that draws the
 * cards offscreen and fills both positions. On end it hides the overlay, and other listeners are
 * chained and get every callback.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obvora.common.core.Point;

class CardMoveAnimation extends Animation implements Animation.AnimationListener {

    final BoardRenderer game;

    final Point startPos;
    final Point endPos;
    int fromPile;
    int toPile;
    int cardCount;
    private int startState;
    private final Runnable redrawTask;

    Animation.AnimationListener chainedListener;

    CardMoveAnimation(final BoardRenderer game) {
        super();
        this.startPos = new Point(0, 0);
        this.endPos = new Point(0, 0);
        this.redrawTask = new MovingCardsRenderer(this);
        this.game = game;
    }

    public void setMove(final int fromPile, final int toPile,
            final int cardCount) {
        this.fromPile = fromPile;
        this.toPile = toPile;
        this.cardCount = cardCount;
        // Because the listener is hooked up here, the start and end handlers run only after
        // setMove has been called.
        super.setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(final float t, final Transformation unused) {
        // Linear, plus cardMargin: going from (0,100) to (200,300), t=0.5 gives (100,200) before
        // the margin is added.
        this.game.overlayPosition.x = (int) (this.startPos.x + (this.endPos.x - this.startPos.x)
                * t)
                + BoardRenderer.cardMargin.width;
        this.game.overlayPosition.y = (int) (this.startPos.y + (this.endPos.y - this.startPos.y)
                * t)
                + BoardRenderer.cardMargin.height;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.game.animOverlayVisible = false;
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
        this.startState = this.game.state.getState();
        // In any other state no renderer is queued, so startPos and endPos keep whatever values
        // they had before.
        if (this.startState == 1) {
            this.game.view.queueRenderTask(this.redrawTask);
        }
    }

    @Override
    public void setAnimationListener(final Animation.AnimationListener animationListener) {
        this.chainedListener = animationListener;
    }
    
}
