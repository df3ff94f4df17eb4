package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The reset popup's layout: mirrors the fullscreen flag, as MessageLayout does.
 */
class ModeLayout extends MessageLayout {

    ModeLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
