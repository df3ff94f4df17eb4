package com.obvora.solitaire;

import android.content.Context;
import com.obvora.base.app.Palette;

/**
 * The statistics menu's framed panel: takes every touch, as ModePanel does, so a tap on it never closes the popup.
 */
class LevelPanel extends ModePanel {

    LevelPanel(GameMenuDialog owner, Context context, Palette palette) {
        super(owner, context, palette);
    }
}
