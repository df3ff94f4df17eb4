package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The layout of a popup of the statistics dialog: it gives the popup's window the fullscreen
 * flag of the app window, as FullscreenLayout does.
 */
class MessageLayout extends FullscreenLayout {

    MessageLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner.game, context, dialog);
    }
}
