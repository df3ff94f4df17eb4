/*
 * Handles the quit confirmation's buttons: id 1 closes the dialog and sends item 102, as Back
 * does, and id 0 closes it and sends 0. Any other id does nothing.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;

class QuitConfirmClickListener implements View.OnClickListener {

    final SolitaireView owner;
    final Dialog dialog;
    
    QuitConfirmClickListener(SolitaireView owner, Dialog dialog) {
        
        this.owner = owner;
        this.dialog = dialog;
        
    }

    @Override
    public void onClick(View view) {
            
        if (view.getId() == 1) {

            // The dialog is closed before the menu action runs.
            dialog.dismiss();
            owner.onMenuItemClick(102, null);

        } else if (view.getId() == 0) {

            dialog.dismiss();
            owner.onMenuItemClick(0, null);

        }
        
    }

}
