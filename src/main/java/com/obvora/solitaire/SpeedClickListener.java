package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;

/**
 * Buttons of the share popup. Each one hands the summary, in the format its service wants, to
 * SolitaireView.shareScore: 329 Facebook (several lines), 320 Twitter (short), 321 email (HTML),
 * 333 Google+ (several lines). The ids are those of the win dialog's share page plus 300.
 */
class SpeedClickListener implements View.OnClickListener {

    final GameMenuDialog owner;

    private final Dialog dialog;

    SpeedClickListener(GameMenuDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(dialog);

        String subject = owner.resources.strings.getShareSubject();

        if (view.getId() == 329) {
            owner.game.shareScore(0, subject, owner.buildSummary(3));
        }
        else if (view.getId() == 320) {
            owner.game.shareScore(1, null, owner.buildSummary(1));
        }
        else if (view.getId() == 321) {
            owner.game.shareScore(2, subject, owner.buildSummary(2));
        }
        else if (view.getId() == 333) {
            owner.game.shareScore(3, null, owner.buildSummary(4));
        }
    }
}
