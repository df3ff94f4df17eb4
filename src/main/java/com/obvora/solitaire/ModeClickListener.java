package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;

import com.obvora.ui.widget.RadioButtonGroup;

/**
 * Buttons of the reset popup: 310 clears the statistics of the current draw mode, scoring and
 * timing. With Vegas scoring the radios choose between the winnings alone (340) and everything
 * (341); either way the winnings start again. 301 only closes the popup.
 */
class ModeClickListener implements View.OnClickListener {

    final GameMenuDialog owner;

    private final Dialog dialog;

    /* The Vegas radios, or null without Vegas scoring. */
    private final RadioButtonGroup group;

    ModeClickListener(GameMenuDialog owner, Dialog dialog, RadioButtonGroup group) {
        this.owner = owner;
        this.dialog = dialog;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(dialog);

        if (view.getId() == 310) {
            SolitaireGame game = owner.game.game;
            boolean winningsOnly = group != null && group.getCheckedId() == 340;

            if (!winningsOnly) {
                game.clearStats();
            }
            if (game.getLevel() == 2) {
                game.resetScore();
            }

            /* Keep the change and show it. */
            owner.game.saveState();
            owner.refreshStats();
            owner.showDialog(owner.showMessage(winningsOnly ?
                    owner.resources.strings.getTextBd() : owner.resources.strings.getTextBc()));
        }
    }
}
