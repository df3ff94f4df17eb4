/*
 * Stand-in for the GL library's RenderView (not the real library). It is a real view, but it makes
 * no GL context and draws nothing: it calls its own Renderer methods on the UI thread with a null
 * GL10, so the project's drawing code runs. When the view is laid out, onSurfaceCreated and
 * onSurfaceChanged come before the next frame; onDrawFrame runs for each requestRedraw (posted,
 * coalesced) and flushRedraw (now); the animation sequence asks for its frames by requestRedraw.
 * As a GL view loses its context on pause, the surface is created again after resumeRendering.
 */
package com.obvora.ui.graphics.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

import com.obvora.ui.widget.AnimationEvent;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RenderView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            framePosted = false;
            renderFrame();
        }
    };

    private int surfaceWidth, surfaceHeight;
    private boolean surfaceCreated, sizeChanged, paused, rendering, framePosted;

    public RenderView(Context context) {
        super(context);
        // A layout listener, since subclasses override onSizeChanged without calling super.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setSurfaceSize(right - left, bottom - top);
            }
        });
    }

    private void setSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight)
            return;
        surfaceWidth = width;
        surfaceHeight = height;
        sizeChanged = true;
        requestRedraw();
    }

    /**
     * Draws a frame soon, on the UI thread; requests made before it runs give one frame.
     */
    public void requestRedraw() {
        if (framePosted || paused)
            return;
        framePosted = true;
        post(frame);
    }

    /**
     * Draws a frame now, or soon when a frame is being drawn already.
     */
    public void flushRedraw() {
        if (rendering) {
            requestRedraw();
            return;
        }
        if (framePosted) {
            removeCallbacks(frame);
            framePosted = false;
        }
        renderFrame();
    }

    /**
     * Runs the task on the UI thread before the next frame is drawn.
     */
    public void queueRenderTask(Runnable task) {
        tasks.add(task);
        requestRedraw();
    }

    /**
     * The sequence asks for its own frames, so nothing is kept.
     */
    public void setAnimationSequence(AnimationEvent sequence) {
    }

    /**
     * Stops drawing; the surface is lost and is created again on resume.
     */
    public void pauseRendering() {
        paused = true;
        surfaceCreated = false;
        if (framePosted) {
            removeCallbacks(frame);
            framePosted = false;
        }
    }

    public void resumeRendering() {
        paused = false;
        requestRedraw();
    }

    private void renderFrame() {
        if (paused || surfaceWidth <= 0 || surfaceHeight <= 0)
            return;
        rendering = true;
        try {
            if (!surfaceCreated) {
                surfaceCreated = true;
                sizeChanged = true;
                onSurfaceCreated(null, null);
            }
            if (sizeChanged) {
                sizeChanged = false;
                onSurfaceChanged(null, surfaceWidth, surfaceHeight);
            }
            while (!tasks.isEmpty())
                tasks.remove(0).run();
            onDrawFrame(null);
        } finally {
            rendering = false;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    // With no renderer thread, the holder's surface events have nothing to start or stop.

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
