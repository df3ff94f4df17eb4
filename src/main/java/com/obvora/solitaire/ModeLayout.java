package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The reset popup's layout: centred like every popup of the statistics dialog, as MessageLayout does it.
 */
class ModeLayout extends MessageLayout {

    ModeLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
