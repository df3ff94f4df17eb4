package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The share-service popup's layout: mirrors the fullscreen flag, as MessageLayout does.
 */
class SpeedLayout extends MessageLayout {

    SpeedLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
