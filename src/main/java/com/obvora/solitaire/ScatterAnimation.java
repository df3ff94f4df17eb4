/*
 * Flies a stack of count cards to a random point on the board. Each card flips 180 degrees about
 * an axis at right angles to its path while following a cosine-eased arc. Cards leave step ms
 * apart within a total duration of baseDuration + step*(count-1), and drawAll draws every card
 * whose window overlaps elapsed. At the end the stack settles at its target, its matrix keeps the
 * flip, and the next follower is scheduled lag ms before followers[0] would finish.
 */
package com.obvora.solitaire;

import android.opengl.Matrix;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;

class ScatterAnimation extends Animation implements AnimationListener {

    public final float step;
    public final float baseDuration;
    public final long lag;
    public float scale;

    final BoardRenderer owner;
    AnimationListener wrappedListener;
    /**
     * Cards left in this stack; it drops by one whenever the stack lands with its matrix flipped.
     */
    int count;

    private float startX, startY, dx, dy;
    private final float[] matrix, tempMatrix, rotation;
    private float axisX, axisY;
    private int cardId, colour, alpha;
    private float elapsed;
    /**
     * Holds one fewer entry than owner.cornerFlyers; onAnimationStart reads every entry and
     * onAnimationEnd uses entries 0 and 1, so all must be set with addFollower before the first
     * start.
     */
    private final ScatterAnimation[] followers;
    private final Runnable postTask;


    public ScatterAnimation(BoardRenderer owner) {
        this.owner = owner;

        step = 50f;
        baseDuration = 800f;
        lag = 400;

        matrix = new float[16];
        tempMatrix = new float[16];
        rotation = new float[16];

        followers = new ScatterAnimation[owner.cornerFlyers.length - 1];
        postTask = new FrameRenderer(this);

        super.setAnimationListener(this);
    }

    private float distanceSq(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        return dx * dx + dy * dy;
    }

    /**
     * t is this card's own progress, held at 0 below zero and at 180 degrees past 1. arcHeight
     * peaks at t 0.5 at half the travel plus 3% of the card width; opacity runs 1 to 0.5 and back;
     * amplitude runs 0.75 to 0.35 and back.
     */
    void drawFrame(int layer, float t) {
        if(t < 0)
            t = 0;

        float angle = 180 * (t > 1f ? 1 : t);

        double r = Math.toRadians(angle);
        float arcFactor = (1 - (float)Math.cos(r)) * 0.5f;
        float currentX = startX + dx * arcFactor;
        float currentY = startY + dy * arcFactor;
        float arcHeight = 0.03f * BoardRenderer.cardSize.width + 0.5f * (float)Math.sqrt(dx * dx + dy * dy) * (float)Math.sin(r);

        float opacity = 0.5f + 0.5f * (float)Math.abs(Math.cos(r));
        float amplitude = 0.75f - (float)Math.abs(Math.sin(r)) * 0.4f;

        // Texture layer order reverses once the stack's matrix is flipped.
        int texture = isFlipped() ? 12 - layer : 12 - (count - 1) + layer;

        Matrix.setIdentityM(rotation, 0);
        // The rotation is applied on top of the accumulated matrix, so flights stack up flips.
        Matrix.rotateM(rotation, 0, angle, axisX, axisY, 0);
        Matrix.multiplyMM(tempMatrix, 0, rotation, 0, matrix, 0);

        owner.spriteBatch.draw(currentX, currentY, arcHeight, tempMatrix, cardId, texture, colour, 0, alpha, opacity, amplitude);
    }

    private boolean isFlipped() {
        // A 180-degree turn about an axis in the x-y plane changes the sign of this z entry.
        return matrix[10] < 0;
    }

    public void drawAll() {
        // Card i runs from i*step/scale to (i*step + baseDuration)/scale. Example: count 3 gives
        // scale 900; at elapsed 0.5 startAnim = ceil(450/50) = 9, clamped to 2, and endAnim =
        // floor(-350/50), clamped to 0.
        int startAnim = (int)Math.ceil(elapsed * scale / step);
        int endAnim = (int)Math.floor((elapsed * scale - baseDuration) / step);
        float t;

        if(endAnim < 0)
            endAnim = 0;

        if(startAnim > count - 1)
            startAnim = count - 1;

        // Cards past halfway are drawn first, from low index up, then the rest from high index
        // down, so the draw order changes as each card crosses its midpoint.
        for(int i = endAnim; i <= startAnim; i++) {
            t = (elapsed - ((i * step) / scale)) * scale / baseDuration;

            if(t < 0.5f)
                continue;

            drawFrame(i, t);
        }

        for(int i = startAnim; i >= endAnim; i--) {
            t = (elapsed - ((i * step) / scale)) * scale / baseDuration;

            if(t >= 0.5f)
                continue;

            drawFrame(i, t);
        }
    }

    /**
     * Resets position, flight and matrix; it must come before setCardCount and the first start.
     */
    public void setup(float pox, float poy, int tex, int color, int transp) {
        startX = pox;
        startY = poy;
        cardId = tex;
        colour = color;
        alpha = transp;
        dx = 0;
        dy = 0;
        axisX = 1;
        axisY = 0;
        elapsed = 0;
        Matrix.setIdentityM(matrix, 0);
    }

    public void setCardCount(int cnt) {
        count = cnt;
        // count 1 gives 800 ms and count 5 gives 1000 ms; scale also normalises elapsed in
        // drawAll.
        scale = baseDuration + step * (cnt - 1 );
        super.setDuration((long)scale);
    }

    public void addFollower(int f, ScatterAnimation a) {
        followers[f] = a;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        elapsed = t;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        elapsed = 0;

        // Commits the flight so the next run starts from the landing point.
        startX += dx;
        startY += dy;

        dx = 0;
        dy = 0;

        Matrix.setIdentityM(rotation, 0);
        Matrix.rotateM(rotation, 0, 180, axisX, axisY, 0);
        Matrix.multiplyMM(tempMatrix, 0, rotation, 0, matrix, 0);
        System.arraycopy(tempMatrix, 0, matrix, 0, matrix.length);

        // On a flipped landing the last layer is drawn into the board framebuffer through the
        // view's task queue, and count shrinks by one without going below 0.
        if(isFlipped()) {
            owner.view.queueRenderTask(postTask);

            if(count > 1)
                setCardCount(count - 1);
            else
                setCardCount(0);
        }

        if(followers[1].count > 0) {
            long start = followers[0].getStartTime();
            // followers[1] starts lag ms before followers[0] ends, or now if that time has passed:
            // start 1000 and duration 900 give 1500.
            long offset = Math.max(start + followers[0].getDuration() - lag, System.currentTimeMillis());

            followers[1].setStartTime(offset);
            owner.animator.schedule(followers[1]);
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
        owner.animCursor = (owner.animCursor + 1) % 4;

        float rx = (float)owner.getWidth();
        float ry = (float)owner.getHeight();
        float sx = rx / 2f;
        float sy = ry / 2f;

        float diag = BoardRenderer.cardSize.height * BoardRenderer.cardSize.height;

        float x, y;
        int k = 1;

        // retry until the target is far enough from the start and from the other animations' targets
        while(true) {
            // Every 100 tries the sampling area grows by 10%, so the search is not confined to the
            // first area.
            if(k % 100 == 0) {
                rx *= 1.1f;
                ry *= 1.1f;
            }

            x = sx + (BoardRenderer.random.nextFloat() - 0.5f) * rx;
            y = sy + (BoardRenderer.random.nextFloat() - 0.5f) * ry;

            // The target must be at least two card heights from the start and about 1.41 card
            // heights from every follower's landing point.
            if(distanceSq(startX, startY, x, y) < 4f * diag) {
                k++;
                continue;
            }

            boolean conflict = false;

            for(int i = 0; i < followers.length; i++) {
                if(distanceSq(x, y, followers[i].startX + followers[i].dx, followers[i].startY + followers[i].dy) < 2f * diag) {
                    conflict = true;
                    break;
                }
            }

            if(!conflict)
                break;

            k++;
        }

        dx = x - startX;
        dy = y - startY;
        // The flip axis is the path direction turned 90 degrees in the plane.
        axisX = -dy;
        axisY = dx;

        if(wrappedListener != null)
            wrappedListener.onAnimationStart(animation);

        // The sound plays only when the start time is less than 20 ms ahead of now, with count - 1
        // as the repeat argument.
        if(System.currentTimeMillis() + 20 > getStartTime())
            owner.view.getSound().playRepeated(11, count - 1);
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) {
        this.wrappedListener = animationListener;
    }

    /**
     * Duration is always derived from the card count through setCardCount.
     */
    @Override
    public void setDuration(long d) {
        throw new IllegalArgumentException(); }
}
