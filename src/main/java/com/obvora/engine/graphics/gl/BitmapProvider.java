package com.obvora.engine.graphics.gl;

import android.graphics.Bitmap;

/**
 * Supplies the bitmap stored under a raw resource id, for texture loading.
 */
public interface BitmapProvider {

    Bitmap loadBitmap(int rawId);
}
