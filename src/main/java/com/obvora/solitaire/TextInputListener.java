package com.obvora.solitaire;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Buttons of the deal-number popup: 331 answers whether the typed deal is one of those known to
 * be winnable, 301 only closes the popup.
 */
class TextInputListener implements View.OnClickListener {

    final GameMenuDialog owner;

    private final Dialog dialog;

    private final EditText editText;

    TextInputListener(GameMenuDialog owner, Dialog dialog, EditText editText) {
        this.owner = owner;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog(dialog);

        if (view.getId() == 331) {
            String typed = editText.getText().toString();
            int number;
            try {
                number = Integer.parseInt(typed);
            }
            catch (NumberFormatException e) {
                return;
            }

            /* Deals run from 1 to 1000000; any other number is no deal at all. */
            boolean winnable = number >= 1 && number <= 1000000 && owner.game.game.isSolvable(number);
            owner.showDialog(owner.showMessage(winnable ?
                    SolitaireView.replacePlaceholder(owner.resources.strings.getTextBe(), "\u0001", typed) :
                    owner.resources.strings.getNotSolvableText()));
        }
    }
}
