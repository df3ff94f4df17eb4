package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The deal-number popup's layout: mirrors the fullscreen flag, as MessageLayout does.
 */
class InputLayout extends MessageLayout {

    InputLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
