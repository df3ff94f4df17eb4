package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;

/**
 * Items of the statistics menu: 310 asks before resetting the statistics, 331 asks for a deal
 * number to check, 330 explains the figures.
 */
class LevelClickListener implements View.OnClickListener {

    final GameMenuDialog owner;

    private final Dialog dialog;

    LevelClickListener(GameMenuDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(dialog);

        if (view.getId() == 310) {
            owner.showDialog(owner.showModeDialog());
        }
        else if (view.getId() == 331) {
            owner.showDialog(owner.showInputDialog());
        }
        else if (view.getId() == 330) {
            owner.showDialog(owner.showTextDialog(owner.resources.strings.getTextBa()));
        }
    }
}
