/*
 * Passes every touch through normal dispatch and then reports it consumed.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.view.MotionEvent;

import com.obvora.base.app.Palette;
import com.obvora.ui.widget.DialogFrame;

class BoardTouchView extends DialogFrame {

    final SolitaireView owner;

    BoardTouchView(SolitaireView anOwner, Context context, Palette palette) {
        super(context, palette);
        owner = anOwner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result from super is ignored, so this view keeps the whole gesture even when no
        // child handled it.
        super.dispatchTouchEvent(event);
        return true;
    }
}
