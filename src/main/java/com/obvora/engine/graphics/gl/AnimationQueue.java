package com.obvora.engine.graphics.gl;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obvora.ui.graphics.gl.RenderView;
import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

import java.util.ArrayList;

/**
 * The game's animation sequence. Queued animations run side by side, each by the start time its
 * caller set from System.currentTimeMillis(); a queued callback gets onAnimationStart when the
 * sequence starts and onAnimationEnd once every animation queued before it has ended. The queue
 * steps itself on the UI thread about every 16 ms, asking the view for a frame each step, and is
 * empty again when the last callback has run, so the next move reuses it.
 */
public class AnimationQueue implements AnimationEvent {

    private static final long STEP_DELAY = 16;

    /**
     * One queued item: an animation, or a callback that remembers whether it was started.
     */
    private static final class Entry {
        final Animation animation;
        final AnimationCallback callback;
        boolean started;

        Entry(Animation animation, AnimationCallback callback) {
            this.animation = animation;
            this.callback = callback;
        }
    }

    private final RenderView view;
    private final Handler handler;
    private final ArrayList<Entry> entries = new ArrayList<Entry>();
    private final Transformation transformation = new Transformation();
    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            posted = false;
            step();
        }
    };
    private boolean posted;

    public AnimationQueue(RenderView view) {
        this.view = view;
        // The main looper's handler, so the sequence also steps while the view is detached.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void add(Animation animation) {
        entries.add(new Entry(animation, null));
    }

    @Override
    public void add(AnimationCallback callback) {
        entries.add(new Entry(null, callback));
    }

    @Override
    public void schedule(Animation animation) {
        // An animation still queued was restarted by its new start time and needs no second entry.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).animation == animation) {
                return;
            }
        }
        int index = 0;
        while (index < entries.size() && entries.get(index).callback == null) {
            index++;
        }
        entries.add(index, new Entry(animation, null));
        post();
    }

    @Override
    public void start() {
        // An index loop, since a callback may add to the queue or clear it.
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.callback != null && !entry.started) {
                entry.started = true;
                entry.callback.onAnimationStart(this);
            }
        }
        post();
    }

    @Override
    public boolean isRunning() {
        return !entries.isEmpty();
    }

    @Override
    public void complete() {
        // Ends the animations ahead of the first waiting callback, including the ones their end
        // listeners schedule meanwhile, then runs the callbacks that are due.
        for (int i = 0; i < entries.size() && entries.get(i).callback == null; i++) {
            advance(entries.get(i).animation, Long.MAX_VALUE);
        }
        runDue();
        view.requestRedraw();
        post();
    }

    @Override
    public void cancel() {
        entries.clear();
        handler.removeCallbacks(stepTask);
        posted = false;
    }

    private void step() {
        if (entries.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < entries.size(); i++) {
            Animation animation = entries.get(i).animation;
            if (animation != null) {
                advance(animation, now);
            }
        }
        runDue();
        view.requestRedraw();
        post();
    }

    /**
     * Brings the animation to the given time, but no further than its end, so that an animation
     * reached late still starts (its listener's start is called) before it ends.
     */
    private void advance(Animation animation, long time) {
        if (animation.hasEnded()) {
            return;
        }
        long end = animation.getStartTime() + animation.computeDurationHint();
        animation.getTransformation(Math.min(time, end), transformation);
    }

    /**
     * Drops the ended animations at the head of the queue and runs each callback that reaches the
     * head. A callback may queue more and start again.
     */
    private void runDue() {
        while (!entries.isEmpty()) {
            Entry head = entries.get(0);
            if (head.animation != null && !head.animation.hasEnded()) {
                return;
            }
            entries.remove(0);
            if (head.callback != null) {
                if (!head.started) {
                    head.started = true;
                    head.callback.onAnimationStart(this);
                }
                head.callback.onAnimationEnd(this);
            }
        }
    }

    private void post() {
        if (posted || entries.isEmpty()) {
            return;
        }
        posted = true;
        handler.postDelayed(stepTask, STEP_DELAY);
    }
}
