package com.obvora.solitaire;

import android.widget.CompoundButton;

class ToggleCheckListenerB implements CompoundButton.OnCheckedChangeListener {

    final SolitaireView owner;

    ToggleCheckListenerB(SolitaireView owner) {

        this.owner = owner;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        owner.options.skipConfirm = isChecked;

    }

}
