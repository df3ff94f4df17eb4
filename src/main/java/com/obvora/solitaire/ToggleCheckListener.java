package com.obvora.solitaire;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SolitaireView owner;

    ToggleCheckListener(SolitaireView owner) {

        this.owner = owner;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        owner.options.skipConfirm = isChecked;

    }

}
