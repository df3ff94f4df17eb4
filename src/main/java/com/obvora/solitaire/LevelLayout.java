package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The statistics menu's layout: mirrors the fullscreen flag, as MessageLayout does.
 */
class LevelLayout extends MessageLayout {

    LevelLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
