package com.obvora.solitaire;

import android.content.Context;
import android.view.MotionEvent;
import com.obvora.base.app.Palette;
import com.obvora.ui.widget.DialogFrame;

/**
 * The framed panel of a popup; it reports every touch as handled, so a tap on the panel
 * never closes the popup.
 */
class ModePanel extends DialogFrame {

    final GameMenuDialog owner;

    ModePanel(GameMenuDialog owner, Context context, Palette palette) {
        super(context, palette);
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }
}
