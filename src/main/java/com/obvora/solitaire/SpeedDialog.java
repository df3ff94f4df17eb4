package com.obvora.solitaire;

import android.content.Context;

/**
 * The statistics' share-service popup: releasing Back, or a touch that no child handles, closes it, as in ModeDialog.
 */
class SpeedDialog extends ModeDialog {

    SpeedDialog(GameMenuDialog owner, Context context, int themeResId) {
        super(owner, context, themeResId);
    }
}
