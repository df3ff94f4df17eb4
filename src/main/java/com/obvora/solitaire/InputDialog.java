package com.obvora.solitaire;

import android.content.Context;

/**
 * The deal-number popup of the statistics: releasing Back, or a touch that no child handles, closes it, as in ModeDialog.
 */
class InputDialog extends ModeDialog {

    InputDialog(GameMenuDialog owner, Context context, int themeResId) {
        super(owner, context, themeResId);
    }
}
