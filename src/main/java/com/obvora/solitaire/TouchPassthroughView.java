package com.obvora.solitaire;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.gfx.style.Palette;
import com.obvora.ui.widget.PanelView;

class TouchPassthroughView extends PanelView {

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
