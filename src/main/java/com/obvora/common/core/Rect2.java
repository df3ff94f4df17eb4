package com.obvora.common.core;

/**
 * A mutable int rectangle given by its top-left corner and its size.
 */
public class Rect2 {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rect2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
