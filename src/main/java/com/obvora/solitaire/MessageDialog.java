package com.obvora.solitaire;

import android.content.Context;

/**
 * A message of the statistics dialog: any tap, Center or Back closes it, as DismissOnKeyDialog does.
 */
class MessageDialog extends DismissOnKeyDialog {

    MessageDialog(GameMenuDialog owner, Context context, int themeResId) {
        super(owner.game, context, themeResId);
    }
}
