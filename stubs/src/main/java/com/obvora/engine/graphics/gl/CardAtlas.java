/*
 * Stand-in for the GL library's CardAtlas (not the real library): it has GL resources to load and
 * release, and here holds none.
 */
package com.obvora.engine.graphics.gl;

import android.content.Context;

public class CardAtlas {

    public CardAtlas(Context context) {
    }

    public void load() {
    }

    public void release() {
    }
}
