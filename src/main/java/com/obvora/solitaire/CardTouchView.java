/*
 * Passes every touch through normal dispatch and then reports it consumed.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.view.MotionEvent;

import com.obvora.base.app.Palette;
import com.obvora.ui.widget.DialogFrame;

class CardTouchView extends DialogFrame {

    final SolitaireView owner;

    CardTouchView(SolitaireView anOwner, Context context, Palette palette) {
        super(context, palette);
        owner = anOwner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result from super is ignored, so the view claims the whole gesture even when no
        // child handled it.
        super.dispatchTouchEvent(event);
        return true;
    }
}
