package com.obvora.ui.widget;

import android.view.animation.Animation;

/**
 * An animation sequence: animations that run in parallel by their own start times, and callbacks
 * that run once the animations queued before them have ended.
 */
public interface AnimationEvent {

    /** Queues an animation; its start time is set by the caller. */
    void add(Animation animation);

    /** Queues a callback after everything queued so far. */
    void add(AnimationCallback callback);

    /** Adds an animation to the running sequence, ahead of the callbacks still waiting. */
    void schedule(Animation animation);

    /** Starts the sequence. */
    void start();

    /** Whether anything is still queued. */
    boolean isRunning();

    /** Ends the current animations at once and runs the callbacks that are then due. */
    void complete();

    /** Drops everything queued, without calling the callbacks. */
    void cancel();
}
