/*
 * Stand-in for the GL library's OffscreenBuffer (not the real library): a framebuffer with a colour
 * texture of the size it is made with. It gets ids while loaded and draws nothing.
 */
package com.obvora.engine.graphics.gl;

import static android.opengl.GLES20.GL_NEAREST;

public class OffscreenBuffer {

    private static int lastFramebuffer;

    private final GlTexture texture;
    private int framebuffer;

    public OffscreenBuffer(int width, int height, int minFilter, int magFilter) {
        texture = new GlTexture(width, height);
    }

    /**
     * A buffer with nearest-pixel filtering (9728 is GL_NEAREST).
     */
    public OffscreenBuffer(int width, int height) {
        this(width, height, GL_NEAREST, GL_NEAREST);
    }

    /**
     * Gives the framebuffer and its texture ids.
     */
    public void load() {
        texture.load();
        if (framebuffer == 0)
            framebuffer = ++lastFramebuffer;
    }

    /**
     * Forgets the ids, as when the GL context is lost.
     */
    public void release() {
        texture.release();
        framebuffer = 0;
    }

    /**
     * Frees the ids.
     */
    public void destroy() {
        release();
    }

    public int getFramebuffer() {
        return framebuffer;
    }

    public GlTexture getTexture() {
        return texture;
    }
}
