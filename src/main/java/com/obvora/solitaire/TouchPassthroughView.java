package com.obvora.solitaire;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.base.app.Palette;
import com.obvora.ui.widget.DialogFrame;

class TouchPassthroughView extends DialogFrame {

    final SolitaireView owner;

    TouchPassthroughView(SolitaireView solitaireView, Context context, Palette initialPalette) {
        
        super(context, initialPalette);
        
        this.owner = solitaireView;
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        super.dispatchTouchEvent(event);
        
        return true;
        
    }

}
