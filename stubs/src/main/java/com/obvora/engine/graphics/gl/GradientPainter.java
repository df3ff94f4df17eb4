/*
 * Stand-in for the GL library's GradientPainter (not the real library), which paints a radial
 * gradient into the bound framebuffer. It holds no GL resources and paints nothing.
 */
package com.obvora.engine.graphics.gl;

import android.content.Context;

public class GradientPainter {

    public GradientPainter(Context context) {
    }

    public void load() {
    }

    public void release() {
    }

    /**
     * Would paint, over a width by height area, a radial gradient centred at (centerX, centerY)
     * out to the radius, between the two RGBA colours in stops.
     */
    public void paint(int width, int height, float centerX, float centerY, float radius, float[] stops) {
    }
}
