/*
 * Supplies bitmaps to the texture loader by decoding raw resource ids through the palette. It uses
 * the Resources object taken once from the palette context at construction.
 */
package com.obvora.solitaire;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.obvora.engine.graphics.gl.BitmapProvider;

class ResourceBitmapSource implements BitmapProvider {

    private final Resources resources;

    final CardImageLoader loader;

    ResourceBitmapSource(final CardImageLoader loader) {
        super();
        this.loader = loader;
        this.resources = this.loader.game.palette.context.getResources();
    }

    @Override
    public Bitmap loadBitmap(final int id) {
        return this.loader.game.palette.decodeBitmap(this.resources, id);
    }
    
}
