package com.obvora.common.core;

/**
 * A mutable pair of int coordinates.
 */
public class Point {

    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
