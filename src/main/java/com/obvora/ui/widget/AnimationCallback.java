package com.obvora.ui.widget;

/**
 * A step of an animation sequence. onAnimationStart runs when the sequence starts, and
 * onAnimationEnd once every animation queued before the callback has ended.
 */
public interface AnimationCallback {

    void onAnimationStart(AnimationEvent event);

    void onAnimationEnd(AnimationEvent event);

    /**
     * Runs the callback at once, without animation: start, then end.
     */
    default void onComplete(AnimationEvent event) {
        onAnimationStart(event);
        onAnimationEnd(event);
    }

    /**
     * Starts a callback that drives itself on the given sequence, by ending its first step.
     */
    default void start(AnimationEvent queue) {
        onAnimationEnd(queue);
    }
}
