/*
 * Stand-in for the GL library's GlTexture (not the real library): it keeps the size it is made
 * with and gets a texture id while loaded, but uploads and draws nothing.
 */
package com.obvora.engine.graphics.gl;

import android.graphics.Bitmap;

public class GlTexture {

    private static int lastId;

    private final int width;
    private final int height;
    private int id;

    /**
     * A texture of the bitmap's size; the filters are GL constants such as 9728 (GL_NEAREST).
     */
    public GlTexture(Bitmap bitmap, int minFilter, int magFilter) {
        this(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * A square texture whose side is the given size.
     */
    public GlTexture(int size, int minFilter, int magFilter) {
        this(size, size);
    }

    GlTexture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gives the texture an id, as an upload would; a loaded texture keeps its id.
     */
    public void load() {
        if (id == 0)
            id = ++lastId;
    }

    /**
     * Forgets the id, as when the GL context is lost.
     */
    public void release() {
        id = 0;
    }

    /**
     * Frees the id.
     */
    public void delete() {
        release();
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
