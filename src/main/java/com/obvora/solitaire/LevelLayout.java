package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The statistics menu's layout: centred like every popup of the statistics dialog, as MessageLayout does it.
 */
class LevelLayout extends MessageLayout {

    LevelLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
