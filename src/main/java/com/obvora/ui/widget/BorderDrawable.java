/*
 * Paints a shade along the top and/or bottom edge of the bounds, size pixels deep, as a vertical
 * linear gradient from the EDGE colour at the edge to transparent towards the inside. Each draw
 * builds new gradients from the current bounds, so the shade follows any bounds change, while
 * alpha and colour filter go to the one shared Paint.
 */
package com.obvora.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A light edge shade, size pixels deep, along the bottom and/or the top edge of its bounds,
 * fading towards the inside.
 */
public class BorderDrawable extends Drawable {

    private static final int EDGE = 0x60FFFFFF;

    private final int size;
    private final boolean bottom;
    private final boolean top;
    private final Paint paint = new Paint();

    public BorderDrawable(int size, boolean bottom, boolean top) {
        this.size = size;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (top) {
            // The gradient spans b.top to b.top + size and CLAMP holds its end colours beyond that
            // span: with top 0 and size 8, y=0 gets EDGE and y=8 nothing.
            paint.setShader(new LinearGradient(0, b.top, 0, b.top + size, EDGE, 0, Shader.TileMode.CLAMP));
            canvas.drawRect(b.left, b.top, b.right, b.top + size, paint);
        }
        if (bottom) {
            // Mirrored: the gradient starts at the bottom edge and fades upward over the last size
            // pixels.
            paint.setShader(new LinearGradient(0, b.bottom, 0, b.bottom - size, EDGE, 0, Shader.TileMode.CLAMP));
            canvas.drawRect(b.left, b.bottom - size, b.right, b.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
