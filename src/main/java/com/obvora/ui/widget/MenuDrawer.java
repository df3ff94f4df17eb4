package com.obvora.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * The activity's content view: the content fills it, and a drawer panel along the bottom edge,
 * which holds the toolbar, slides over it when opened. The panel takes every tap on its area,
 * and ignores them while the board's animation sequence runs.
 */
public class MenuDrawer extends FrameLayout implements MenuController {

    private static final long SLIDE_DURATION = 200;

    private final FrameLayout panel;
    private View content;
    private boolean open;
    private AnimationEvent sequence;

    private final Animation.AnimationListener slideEnd = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            panel.setVisibility(open ? VISIBLE : GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public MenuDrawer(Context context) {
        super(context);
        panel = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Intercepted touches go to the panel itself, which swallows them.
                return (sequence != null && sequence.isRunning()) || super.onInterceptTouchEvent(event);
            }
        };
        panel.setClickable(true);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View getContent() {
        return content;
    }

    /**
     * Replaces the content; the old content is removed, so it can be placed elsewhere.
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        if (view != null) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setDrawer(View view) {
        panel.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * While this sequence runs, the drawer ignores touches.
     */
    public void setAnimationSequence(AnimationEvent sequence) {
        this.sequence = sequence;
    }

    public boolean isDrawerOpen() {
        return open;
    }

    /**
     * Opens or closes the drawer at once.
     */
    public void setDrawerOpen(boolean open) {
        this.open = open;
        panel.clearAnimation();
        panel.setVisibility(open ? VISIBLE : GONE);
        moveFocus();
        relayout();
    }

    /**
     * Opens or closes the drawer with a short slide.
     */
    public void animateDrawer(boolean open) {
        this.open = open;
        panel.setVisibility(VISIBLE);
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, open ? 1 : 0, Animation.RELATIVE_TO_SELF, open ? 0 : 1);
        slide.setDuration(SLIDE_DURATION);
        slide.setAnimationListener(slideEnd);
        panel.startAnimation(slide);
        moveFocus();
        relayout();
    }

    /**
     * Opens the drawer again when the game runs on, and closes it otherwise.
     */
    public void setRunning(boolean running) {
        if (running != open) {
            animateDrawer(running);
        }
    }

    @Override
    public void close() {
        if (open) {
            animateDrawer(false);
        }
    }

    /**
     * An opening drawer lays its view out again, so the view can follow what changed while it was
     * hidden.
     */
    private void relayout() {
        if (open) {
            for (int i = 0; i < panel.getChildCount(); i++) {
                panel.getChildAt(i).requestLayout();
            }
        }
    }

    /**
     * An open drawer takes the key focus (its panel picks the child), a closed one gives it back.
     */
    private void moveFocus() {
        if (open) {
            panel.requestFocus();
        } else if (content != null) {
            content.requestFocus();
        }
    }
}
