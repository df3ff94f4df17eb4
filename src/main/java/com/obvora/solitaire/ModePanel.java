package com.obvora.solitaire;

import android.content.Context;
import com.obvora.base.app.Palette;

/**
 * The framed panel of a popup; like BoardTouchView it reports every touch as handled, so a tap
 * on the panel never closes the popup.
 */
class ModePanel extends BoardTouchView {

    ModePanel(GameMenuDialog owner, Context context, Palette palette) {
        super(owner.game, context, palette);
    }
}
