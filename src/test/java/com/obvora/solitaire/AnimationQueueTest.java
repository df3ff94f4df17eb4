package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.obvora.engine.graphics.gl.AnimationQueue;
import com.obvora.ui.graphics.gl.RenderView;
import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The order of the animation sequence that every move, deal, undo and win goes on from.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationQueueTest {

    private final List<String> log = new ArrayList<String>();
    private final AnimationQueue queue = new AnimationQueue(new RenderView(RuntimeEnvironment.getApplication()));

    /** An animation from now + delay that logs "name-" when it ends and then runs next. */
    private Animation animation(final String name, long delay, long duration, final Runnable next) {
        Animation a = new AlphaAnimation(1f, 0f);
        a.setStartTime(System.currentTimeMillis() + delay);
        a.setDuration(duration);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                log.add(name + "-");
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return a;
    }

    /** A callback that logs "name>" at its start and "name<" at its end, then runs next. */
    private AnimationCallback callback(final String name, final Runnable next) {
        return new AnimationCallback() {
            @Override
            public void onAnimationStart(AnimationEvent event) {
                log.add(name + ">");
            }

            @Override
            public void onAnimationEnd(AnimationEvent event) {
                log.add(name + "<");
                if (next != null) {
                    next.run();
                }
            }
        };
    }

    @Test
    public void callbackEndsAfterEveryAnimationQueuedBeforeIt() throws InterruptedException {
        final Animation extra = animation("extra", 30, 200, null);
        queue.add(animation("long", 0, 150, null));
        // The short one schedules extra into the running sequence when it ends.
        queue.add(animation("short", 0, 20, new Runnable() {
            @Override
            public void run() {
                queue.schedule(extra);
            }
        }));
        // The first callback goes on with a new step, as the move tasks do.
        queue.add(callback("first", new Runnable() {
            @Override
            public void run() {
                queue.add(animation("next", 0, 50, null));
                queue.add(callback("second", null));
                queue.start();
            }
        }));
        queue.start();
        assertEquals(Arrays.asList("first>"), log);

        // The callers time their animations by System.currentTimeMillis(), which runs in real time;
        // the order checked below does not depend on how fast the steps come.
        long deadline = System.currentTimeMillis() + 10000;
        while (queue.isRunning() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }

        assertFalse(queue.isRunning());
        int first = log.indexOf("first<");
        assertTrue(first > log.indexOf("short-") && first > log.indexOf("long-") && first > log.indexOf("extra-"));
        assertEquals(Arrays.asList("first<", "second>", "next-", "second<"), log.subList(first, log.size()));
        assertEquals(8, log.size());
    }

    @Test
    public void completeFastForwardsAndCancelDropsCallbacks() {
        queue.add(animation("a", 100, 1000, null));
        queue.add(callback("c", null));
        queue.add(animation("b", 2000, 500, null));
        queue.add(callback("d", null));
        queue.start();
        while (queue.isRunning()) {
            queue.complete();
        }
        assertEquals(Arrays.asList("c>", "d>", "a-", "c<", "b-", "d<"), log);

        queue.add(animation("x", 0, 50, null));
        queue.add(callback("y", null));
        queue.start();
        queue.cancel();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(queue.isRunning());
        assertEquals("y>", log.get(log.size() - 1));
        assertEquals(7, log.size());
    }
}
