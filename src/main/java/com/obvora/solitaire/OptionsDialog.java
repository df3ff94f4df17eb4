/*
 * The options panel (toolbar 106), laid over the owner view: a check row for each on/off option
 * and a group of radio rows for each choice. Button 201 writes the rows into the owner's options,
 * closes the panel and sends 201, which applies and keeps them; button 1 or Back closes it and
 * sends 1, leaving the options as they were.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvora.base.app.Palette;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.ui.widget.CheckRow;
import com.obvora.ui.widget.ContentLayout;
import com.obvora.ui.widget.RadioButtonGroup;
import com.obvora.ui.widget.RadioRow;

/**
 * Acts as the listener for both panel buttons and for cancellation, so every way the panel closes
 * ends in exactly one owner.onMenuItemClick call.
 */
class OptionsDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    final SolitaireView owner;
    /**
     * Kept so that refresh can set the background again.
     */
    private final ButtonPanel panel;
    /** animateDeal, animateMoves, animateWin, autoPlay, tapToMove, skipConfirm, solvableOnly, sound, timed. */
    private final CheckBox[] checks = new CheckBox[9];
    /** drawMode, scoring, fullscreenMode, deckStyle, faceSet: radio ids are 1000 + 10 * group + value. */
    private final RadioButtonGroup[] groups = new RadioButtonGroup[5];

    /**
     * The rows show the options as they are when the dialog is built, and onClick reads them back
     * by position.
     */
    OptionsDialog(Context context, SolitaireView anOwner) {

        super(context, R.style.Theme_Options);
        owner = anOwner;

        final Palette app = owner.app;
        final LocalizedStrings s = app.strings;
        final Options o = owner.getOptions();

        panel = new ButtonPanel(context, app, s.getSettingsLabel());
        panel.setBackgroundDrawable(app.background);
        // Id 1 leaves the options unchanged when onClick runs; it only closes the panel and is
        // reported to the owner.
        panel.addLeadingButton(context, "", 1, 0, this);
        // Id 201 minus 189 is cell 12 of the icon sheet.
        panel.addTrailingButton(context, "", 201, 189, this);

        LinearLayout rows = new ContentLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);

        // This order must match the checks field and the assignments in onClick; quickDeal has no
        // row here, so this panel never changes it.
        final boolean[] flags = {o.animateDeal, o.animateMoves, o.animateWin, o.autoPlay, o.tapToMove,
                o.skipConfirm, o.solvableOnly, o.sound, o.timed};
        final String[] flagNames = {s.getLabelO(), s.getLabelP(), s.getLabelQ(), s.getLabelR(), s.getLabelS(),
                s.getLabelT(), s.getLabelU(), s.getLabelV(), s.getLabelW()};
        // Each row's checkbox goes into checks at the same index as its flag.
        for (int i = 0; i < flags.length; i++) {
            CheckRow row = new CheckRow(context, app, false, true, app.cornerRadius);
            row.getCheckBox().setChecked(flags[i]);
            row.setInnerPadding(app.padding.x, 0, app.padding.x, 0);
            row.setName(ButtonPanel.createText(context, flagNames[i], app.textSize, 0xFFFFFFFF));
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.rowHeight));
            checks[i] = row.getCheckBox();
        }

        // The stored value picks the row whose index v is equal to it, so each value must be the
        // index of its label in values.
        final int[] choices = {o.drawMode, o.scoring, o.fullscreenMode, o.deckStyle, o.faceSet};
        final String[] choiceNames = {s.getLabelX(), s.getLabelY(), s.getLabelZ(), s.getTextAi(), s.getTextAm()};
        // Draw mode has two labels and each other group has three; the label at index v stands for
        // stored value v.
        final String[][] values = {
                {s.getTextAa(), s.getTextAb()},
                {s.getTextAc(), s.getTextAd(), s.getTextAe()},
                {s.getTextAf(), s.getTextAg(), s.getTextAh()},
                {s.getTextAj(), s.getTextAk(), s.getTextAl()},
                {s.getTextAn(), s.getTextAo(), s.getTextAp()}};
        for (int g = 0; g < choices.length; g++) {
            TextView header = ButtonPanel.createText(context, choiceNames[g], app.textSize, 0xAFFFFFFF);
            header.setPadding(app.padding.x, app.padding.y, app.padding.x, 0);
            rows.addView(header);

            groups[g] = new RadioButtonGroup();
            for (int v = 0; v < values[g].length; v++) {
                RadioRow row = new RadioRow(context, app, false, true, app.cornerRadius, choices[g] == v);
                // For example, scoring (group 1) value 2 gets id 1000 + 10 + 2 = 1012, and
                // onClick's % 10 turns it back into 2; this only works while every group has fewer
                // than ten rows.
                row.getRadioButton().setId(1000 + 10 * g + v);
                row.setInnerPadding(app.padding.x, 0, app.padding.x, 0);
                row.setName(ButtonPanel.createText(context, values[g][v], app.textSize, 0xFFFFFFFF));
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.rowHeight));
                // Adding each button to its group's RadioButtonGroup is what lets getCheckedId
                // report the chosen row.
                groups[g].add(row.getRadioButton());
            }
        }

        // The rows go inside a scroll view so that the whole list can be reached on a short
        // screen.
        ScrollView scroll = app.createScrollView(context);
        scroll.addView(rows);
        panel.setContent(scroll);
        setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The default Back key cancels the dialog, which reaches onCancel rather than onClick.
        setOnCancelListener(this);
    }

    /**
     * Reapplies the background and lays the window over the owner again, after a size change.
     */
    public void refresh() {
        panel.setBackgroundDrawable(owner.app.background);
        HelpDialog.alignToAnchor(this, owner);
    }

    /**
     * The options are written before dismiss and the owner call, so the owner sees the new values
     * when it handles 201.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == 201) {
            final Options o = owner.getOptions();
            o.animateDeal = checks[0].isChecked();
            o.animateMoves = checks[1].isChecked();
            o.animateWin = checks[2].isChecked();
            o.autoPlay = checks[3].isChecked();
            o.tapToMove = checks[4].isChecked();
            o.skipConfirm = checks[5].isChecked();
            o.solvableOnly = checks[6].isChecked();
            o.sound = checks[7].isChecked();
            o.timed = checks[8].isChecked();
            // The % 10 drops the 1000 + 10 * group part of the id and leaves the value.
            o.drawMode = groups[0].getCheckedId() % 10;
            o.scoring = groups[1].getCheckedId() % 10;
            o.fullscreenMode = groups[2].getCheckedId() % 10;
            o.deckStyle = groups[3].getCheckedId() % 10;
            o.faceSet = groups[4].getCheckedId() % 10;
        }
        dismiss();
        owner.onMenuItemClick(v.getId(), v);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The owner receives id 1, the same id the Cancel button sends, but with no view.
        owner.onMenuItemClick(1, null);
    }

    @Override
    protected void onStart() {
        // Lays the window over the owner each time it is shown.
        HelpDialog.alignToAnchor(this, owner);
    }
}
