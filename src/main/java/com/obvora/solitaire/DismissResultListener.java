package com.obvora.solitaire;

import android.content.DialogInterface;
import com.obvora.ui.widget.DialogFrame;

class DismissResultListener implements DialogInterface.OnDismissListener {

    final SolitaireView owner;
    
    private final DialogFrame view;
    
    DismissResultListener(SolitaireView owner, DialogFrame view) {
        
        this.owner = owner;
        
        this.view = view;
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        owner.onMenuItemClick(-1, view);
        
    }

}
