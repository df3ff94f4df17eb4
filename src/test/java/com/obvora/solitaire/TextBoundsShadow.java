package com.obvora.solitaire;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Test helper for Robolectric's legacy graphics mode, which leaves Paint.getTextBounds empty: the
 * bounds are the legacy text width by the text size, so the board's label bitmaps get a size.
 * Use with @Config(shadows = TextBoundsShadow.class); the native graphics mode needs no helper but
 * runs on x86 only.
 */
@Implements(Paint.class)
public class TextBoundsShadow extends ShadowPaint {

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        bounds.set(0, 0, (int) Math.ceil(measureText(text, start, end)), (int) Math.ceil(getTextSize()));
    }
}
