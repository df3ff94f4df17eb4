/*
 * A toolbar cell's button.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.widget.Button;

class ToolbarButton extends Button {

    /**
     * The owning panel is not kept; only the context reaches Button.
     */
    ToolbarButton(ToolbarPanel anOwner, Context context) {
        super(context);
    }
}
