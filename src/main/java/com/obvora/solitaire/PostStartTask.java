/*
 * Posted when the view resumes at the title screen: opens the drawer with the toolbar.
 */
package com.obvora.solitaire;

class PostStartTask implements Runnable {

    final SolitaireView owner;

    PostStartTask(SolitaireView anOwner) {
        owner = anOwner;
    }

    @Override
    public void run() {
        if (!owner.drawerLayout.isDrawerOpen())
            owner.drawerLayout.animateDrawer(true);
    }
}
