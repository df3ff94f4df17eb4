/*
 * Each time its size changes, this layout copies the fullscreen state of the owner app's window
 * onto the dialog's window. A size change caused by the activity entering or leaving fullscreen
 * therefore updates the dialog as well.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

class FullscreenLayout extends LinearLayout {

    final SolitaireView owner;
    private final Dialog dialog;

    FullscreenLayout(SolitaireView anOwner, Context context, Dialog aDialog) {
        super(context);
        owner = anOwner;
        dialog = aDialog;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first so the normal size handling completes before the window flags change.
        super.onSizeChanged(w, h, oldw, oldh);

        // mirror the activity's fullscreen flag on the dialog window
        if ((owner.app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Passing the same value as both flags and mask sets only the fullscreen bit and
            // leaves the other window flags untouched.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
