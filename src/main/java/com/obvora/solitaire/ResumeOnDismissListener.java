package com.obvora.solitaire;

import android.content.DialogInterface;

class ResumeOnDismissListener implements DialogInterface.OnDismissListener {

    final SolitaireView owner;
    
    ResumeOnDismissListener(SolitaireView owner) {
        
        this.owner = owner;
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        
        owner.drawerLayout.setRunning(true);
        
    }

}
