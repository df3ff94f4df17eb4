package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The share-service popup's layout: centred like every popup of the statistics dialog, as MessageLayout does it.
 */
class SpeedLayout extends MessageLayout {

    SpeedLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
