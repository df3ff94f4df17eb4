/*
 * When a dialog closes, this ends a running win celebration, clears the board selection and sends
 * command -1 for the overlay. It then drops the owner's current dialog and either opens the drawer
 * or replays the pending request.
 */
package com.obvora.solitaire;

import android.content.DialogInterface;

import com.obvora.ui.widget.DialogFrame;

class DismissHandler implements DialogInterface.OnDismissListener {

    final SolitaireView owner;
    private final DialogFrame overlay;

    DismissHandler(SolitaireView anOwner, DialogFrame aOverlay) {
        owner = anOwner;
        overlay = aOverlay;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The menu commands below are dropped while an animation sequence runs.
        owner.boardView.cancelAnimations();
        owner.boardView.clearSelection();
        owner.onMenuItemClick(-1, overlay);
        owner.currentDialog = null;
        // A pending request of -1 means there is no follow-up command; the drawer is only opened
        // if it is not already open.
        if (owner.pendingRequest == -1) {
            if (!owner.drawerLayout.isDrawerOpen()) {
                owner.drawerLayout.setDrawerOpen(true);
            }
        } else {
            owner.onMenuItemClick(owner.pendingRequest, overlay);
        }
    }
}
