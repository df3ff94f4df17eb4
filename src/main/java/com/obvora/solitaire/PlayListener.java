package com.obvora.solitaire;

import android.view.View;

/**
 * Buttons of the summary panel: 381 slides back to the statistics, 397 asks for the service
 * to share the summary with.
 */
class PlayListener implements View.OnClickListener {

    final GameMenuDialog owner;

    PlayListener(GameMenuDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 381) {
            /* Slide back, then drop the panel; a removed view still finishes its animation. */
            View panel = owner.root.getCurrentView();
            owner.root.setInAnimation(owner.slideInFromLeft());
            owner.root.setOutAnimation(owner.slideOutToRight());
            owner.root.showPrevious();
            owner.root.removeView(panel);
        }
        else if (view.getId() == 397) {
            owner.showDialog(owner.showSpeedDialog());
        }
    }
}
