package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {

    final SolitaireView owner;
    final Dialog dialog;
    
    DialogButtonClickListener(SolitaireView owner, Dialog dialog) {
        
        this.owner = owner;
        this.dialog = dialog;
        
    }

    @Override
    public void onClick(View view) {
            
        if (view.getId() == 1) {

            // The dialog is closed before the menu action runs.
            dialog.dismiss();
            owner.onMenuItemClick(102, null);

        } else if (view.getId() == 2) {

            dialog.dismiss();
            owner.onMenuItemClick(2, null);

        }
        
    }

}
