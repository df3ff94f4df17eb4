package com.obvora.solitaire;

import android.content.DialogInterface;
import com.obvora.ui.widget.PanelView;

class DismissResultListener implements DialogInterface.OnDismissListener {

    final SolitaireView owner;
    
    private final PanelView view;
    
    DismissResultListener(SolitaireView owner, PanelView view) {
        
        this.owner = owner;
        
        this.view = view;
        
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        owner.onMenuItemClick(-1, view);
        
    }

}
