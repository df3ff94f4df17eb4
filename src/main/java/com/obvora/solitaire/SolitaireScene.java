/*
 * Base class for a solitaire board scene. It keeps the stage, bonus, move count, a clamped alpha
 * and a pause flag, and it holds the view, the game state and the palette. It also owns one
 * animation queue bound to the view. Subclasses supply layout, drawing, dealing, hit testing and
 * input handling through the abstract methods. The shared helpers here format times and money,
 * test points against rectangles, and pass redraw, size and focus queries to the view. Size
 * changes are compared against a cached size that only updateViewSize refreshes.
 */
package com.obvora.solitaire;

import com.obvora.engine.graphics.gl.AnimationQueue;
import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.AnimationEvent;
import com.obvora.base.app.Palette;
import com.obvora.common.core.Rect2;
import com.obvora.common.core.Size;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class SolitaireScene {

    protected int stage;
    protected int bonus;
    protected int moves;
    private float alpha = 1.0f;

    protected final SolitaireView view;
    protected final SolitaireGame state;
    public final Palette palette;
    private final Size viewSize;

    protected final AnimationEvent animator;

    protected boolean paused;

    public SolitaireScene(final SolitaireView view, final SolitaireGame state,
            final Palette palette) {
        super();
        this.view = view;
        this.state = state;
        this.palette = palette;
        // Starts at 0 by 0, so the first onSizeChanged with a real size never takes the early
        // return.
        this.viewSize = new Size(0, 0);
        // There is one queue per scene, bound to the view; finishAnimations and cancelAnimations
        // act on it.
        this.animator = new AnimationQueue(view);
        this.paused = false;
    }
    
    public static String formatTime(final int seconds, final boolean hours) {
        // n is whole minutes wrapped below 1000, and secs is the leftover seconds. For 125
        // seconds that gives n=2 and 5, formatted as 02:05 when hours is true or 2:05 when false,
        // so the flag only pads the minute field.
        final int n = (seconds / 60) % 1000;
        final int secs = seconds % 60;
        String value = "";
        value += ((n < 10) && hours) ? "0" : "";
        value += n + ":";
        value += (secs < 10) ? "0" : "";
        value += secs;
        return value;
    }
    
    public static boolean isInside(final int x, final int y,
            final Rect2 rect) {
        // Left and top edges are inclusive, right and bottom exclusive: with rect.x=10 and
        // width=5, x=14 is inside and x=15 is not.
        return ((rect.x <= x) && (rect.y <= y) && (x < (rect.x + rect.width)))
                && (y < (rect.y + rect.height));
    }

    public static String formatMoney(final int n, final int mode) {
        // Only mode 2 adds a dollar sign, with the minus placed before it: -5 becomes -$5 and 5
        // becomes $5. Any other mode gives the bare number.
        if (mode == 2) {
            if (n < 0) {
                return "-$" + Math.abs(n);
            }
            return "$" + n;
        }
        return "" + n;
    }
    
    public float setAlpha(final float alpha) {
        // Clamps to 0..1 and returns the stored value, so setAlpha(1.5f) keeps and returns 1.0.
        this.alpha = Math.max(0, Math.min(alpha, 1));
        return this.alpha;
    }

    public abstract int findPileAt(final int x, final int y, final boolean supported);
    
    public abstract void load();
    
    public void setStage(final int stage) {
        this.stage = stage;
    }

    public void onSizeChanged(final int width, final int height) {
        // viewSize is written only by updateViewSize, so this compares against the size recorded
        // there.
        if ((this.viewSize.width == width) && (this.viewSize.height == height)) {
            return;
        }
    }

    public abstract void drawLayer(final int from, final int to, final boolean animate, final AnimationCallback callback);
    
    public abstract void render(final AnimationCallback animationCallback);

    public abstract void dealCards(final CardSource cardSource, final int[] array, final AnimationCallback animationCallback);
    
    public void onDrawFrame(GL10 unused) {
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
    }

    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    }

    public boolean setPaused(final boolean paused) {
        // Returns true only when the flag actually flips; pausing a scene that is already paused
        // returns false.
        final boolean changed = this.paused ^ paused;
        this.paused = paused;
        return changed;
    }
    
    public abstract void start();

    public abstract void setCardStyle(final int type);

    public abstract void onDrag(final int x, final int y);

    public abstract void onFinish(final AnimationCallback animationCallback);

    public abstract void update();

    public abstract void updatePile(final int pile);

    public abstract void onClick(final int x, final int y);
    
    public int getWidth() {
        return this.view.getWidth();
    }

    public void setMoves(final int moves) {
        // Moves are stored only while state.getState() is 1 or 2; any other state silently drops
        // the value.
        switch (this.state.getState()) {
        case 1:
        case 2:
            this.moves = moves;
            break;
        }
    }

    public int getHeight() {
        return this.view.getHeight();
    }
    
    public abstract void onMove(final int dx, final int dy);

    public boolean hasFocus() {
        return this.view.isFocused() && this.view.hasWindowFocus();
    }

    public void release() {
    }
    
    public float getAlpha() {
        return this.alpha;
    }
    
    public int getStage() {
        return this.stage;
    }

    public void requestRender() {
        this.view.requestRedraw();
    }

    public void flush() {
        this.view.flushRedraw();
    }
    
    protected void updateViewSize() {
        this.viewSize.width = this.getWidth();
        this.viewSize.height = this.getHeight();
    }
    
    public abstract void layout();

    public final AnimationEvent getAnimator() {
        return animator;
    }
    
    public final void finishAnimations() {
        // Loops instead of calling complete once, and keeps completing until the queue reports it
        // is no longer running.
        while (animator.isRunning()) {
            animator.complete();
        }
    }
    
    public final void cancelAnimations() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }
    
    public abstract void onShow();
    
    public abstract void loadCardImages();

    public abstract void redrawAll();

    public int getMoves() {
        return this.moves;
    }

    public abstract Card getLayer();

    public abstract void clearSelection();
    
    public void markLabelsDirty() {
    }

    /**
     * Marks the labels for redrawing and asks for a new frame.
     */
    public void refresh() {
        this.markLabelsDirty();
        this.requestRender();
    }

    public abstract boolean isAnimating();

    public abstract boolean isDragActive();

    public abstract void endDrag();

    public void awaitInput() {
    }
    
}
