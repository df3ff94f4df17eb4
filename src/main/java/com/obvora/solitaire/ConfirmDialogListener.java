/*
 * Click handler for a two-button confirmation: button 1 dismisses and sends command 405, button 2
 * dismisses and sends -2, and other ids are ignored.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements android.view.View.OnClickListener {

    final SolitaireView owner;

    final Dialog dialog;

    ConfirmDialogListener(SolitaireView anOwner, Dialog aDialog) {
        owner = anOwner;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 1) {
            // Dismissing first means the dialog is gone before the owner reacts to the command.
            dialog.dismiss();
            owner.onMenuItemClick(405, null);
        } else if (v.getId() == 2) {
            dialog.dismiss();
            owner.onMenuItemClick(-2, null);
        }
    }
}
