package com.obvora.solitaire;

import android.content.Context;
import com.obvora.base.app.Palette;

/**
 * The share-service popup's framed panel: takes every touch, as ModePanel does, so a tap on it never closes the popup.
 */
class SpeedPanel extends ModePanel {

    SpeedPanel(GameMenuDialog owner, Context context, Palette palette) {
        super(owner, context, palette);
    }
}
