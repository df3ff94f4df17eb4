package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;

/**
 * The deal-number popup's layout: centred like every popup of the statistics dialog, as MessageLayout does it.
 */
class InputLayout extends MessageLayout {

    InputLayout(GameMenuDialog owner, Context context, Dialog dialog) {
        super(owner, context, dialog);
    }
}
