/*
 * A toolbar cell's button.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.widget.Button;

class ToolbarButton extends Button {

    final ToolbarPanel owner;

    ToolbarButton(ToolbarPanel anOwner, Context context) {
        super(context);
        owner = anOwner;
    }
}
