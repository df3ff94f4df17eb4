/*
 * Builds the seven-button in-game toolbar twice, once as one row with a stretchable spacer and
 * once as a two-row table. Each measure pass attaches whichever layout fits the width. Clicks go
 * to the owner as menu ids. After each layout, the enable state of the cells holding ids 108, 118
 * and 119 follows the game's state, last move and move to redo. Those cell references are taken
 * from the layout attached in the latest measure, so nothing is enabled or disabled before the
 * first measure.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.obvora.base.app.Palette;
import com.obvora.common.core.Size;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.ui.widget.BorderDrawable;
import com.obvora.ui.widget.ButtonDrawable;
import com.obvora.ui.widget.FocusPanel;
import com.obvora.ui.widget.MenuController;

/**
 * An in-game button panel
 */
public final class ToolbarPanel extends FocusPanel implements View.OnClickListener {

    private final SolitaireView owner; // owner of the panel
    /**
     * Both paddings are 4 units converted to pixels: padding surrounds each button frame, and
     * innerPadding surrounds the icon-and-label column.
     */
    private final int padding;
    private final int innerPadding;
    private final MenuController listener; // command listener
    /**
     * Both layouts are built once in the constructor, each with its own button views, and one of
     * them is swapped in on every measure.
     */
    private LinearLayout rowLayout;
    private TableLayout gridLayout;

    public ToolbarPanel(Context context, Palette palette,
                        MenuController aListener, SolitaireView anOwner) {

        super(context);
        listener = aListener;
        owner = anOwner;

        padding = palette.dpToPx(4);
        innerPadding = palette.dpToPx(4);

        applyBackground();
        setGravity(Gravity.CENTER_VERTICAL);

        final Bitmap iconSrc = palette.iconBitmap;
        final Size iconSize = palette.iconSize;
		final LocalizedStrings strings = owner.app.strings;

		// Ids double as icon positions, because id minus 100 selects the cell in the icon sheet;
		// labels must stay in the same order as these ids.
		final int[] menuDecor = new int[] {102, 118, 119, 108, 106, 107, 109};
		final String[] labels = new String[] {strings.getNewGameLabel(), strings.getUndoLabel(), strings.getLabelB(), strings.getHintLabel(), strings.getSettingsLabel(), strings.getGamesLabel(), strings.getHelpTitle()};

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        for (int i = 0; i < menuDecor.length; i++) {

            // row
            rowLayout.addView(createButton(context, labels[i], iconSrc, iconSize, menuDecor[i]),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));

            // focus moves between the inner buttons, wrapping around at both ends
            View child = rowLayout.findViewById(menuDecor[i]);
            int rightIndex = i + 1;
            if (rightIndex >= menuDecor.length) {
                rightIndex = 0;
            }
            child.setNextFocusRightId(menuDecor[rightIndex]);
            int leftIndex = i - 1;
            if (leftIndex < 0) {
                leftIndex = menuDecor.length - 1;
            }
            child.setNextFocusLeftId(menuDecor[leftIndex]);
            // Down focus stays on the same button, and up focus goes to id 65535.
            child.setNextFocusDownId(menuDecor[i]);
            child.setNextFocusUpId(65535);
        }

        // empty container [right]
        View spacer = new View(context);
        // The spacer has zero width and weight 1, so it takes the leftover width. At index 4 it
        // pushes the last three buttons (options, statistics, help) to the far end.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
        rowLayout.addView(spacer, 4);
        this.rowLayout = rowLayout;

        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setStretchAllColumns(true);
        TableRow row1 = new TableRow(context);
        TableRow row2 = new TableRow(context);
        TableRow tableRow = row1;
        for (int childIndex = 0; childIndex < menuDecor.length; childIndex++) {
            View child = createButton(context, labels[childIndex], iconSrc, iconSize, menuDecor[childIndex]);
            tableRow.addView(child);
            // The switch happens after index 7 / 2 = 3, so row1 holds buttons 0 to 3 and row2
            // holds buttons 4 to 6.
            tableRow = childIndex == (menuDecor.length / 2) ? row2 : tableRow;
        }

        // empty container [right] to center content
        spacer = new View(context);
        spacer.setLayoutParams(new TableRow.LayoutParams(0, 0));
        // At index 2 of row2 the spacer sits between statistics and help, which gives row2 four
        // cells to match row1's four stretched columns.
        row2.addView(spacer, 2);

        tableLayout.addView(row1);
        tableLayout.addView(row2);

        this.gridLayout = tableLayout;

        setDefaultView(102);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one toolbar cell: a MenuButtonView frame with a full-size clickable button carrying
     * decorId underneath, and on top a vertical column with the icon cut from the sheet and a
     * white single-line label. Callers place the returned frame, not the button, so they reach the
     * button through findViewById.
     */
    private View createButton(final Context context, final String label,
            final Bitmap iconSrc, final Size iconSize, final int decorId) {

        final Palette palette = owner.app;
        // The three ARGB colors go from fully transparent to black at alpha 0x5F and 0x7F.
        final ButtonDrawable buttonBackground = new ButtonDrawable(palette, 0x00000000, 0x5F000000, 0x7F000000);

        // the button view
        Button buttonView = new ToolbarButton(this, context);
        buttonView.setFocusable(true);
        // The button takes focus from keys but not in touch mode, so a tap does not leave it
        // focused.
        buttonView.setFocusableInTouchMode(false);
        buttonView.setBackgroundDrawable(buttonBackground);
        buttonView.setId(decorId);
        buttonView.setOnClickListener(this);
        buttonView.setSingleLine(false);

        MenuButtonView menuImageView = new MenuButtonView(context, buttonView);
        menuImageView.setPadding(padding, padding, padding, padding);

        LinearLayout container = new LinearLayout(context);
        container.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // the icon sheet holds six icons per row
        final int relativeIndex = (decorId - 100);
        // For example, id 119 gives relative index 19, which is column 19 % 6 = 1 and row 19 / 6 =
        // 3, so the crop starts at (1 × width, 3 × height).
        final int iconSrcX = relativeIndex % 6;
        final int iconSrcY = relativeIndex / 6;

        menuImageView.icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuImageView.icon.setImageBitmap(Bitmap.createBitmap(iconSrc, iconSrcX * iconSize.width, iconSrcY * iconSize.height, iconSize.width, iconSize.height));

        menuImageView.label.setTextColor(0xFFFFFFFF);
        menuImageView.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, palette.menuTextSize);
        menuImageView.label.setText(label.subSequence(0, label.length()));
        menuImageView.label.setSingleLine();
        menuImageView.label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.addView(menuImageView.icon);
        container.addView(menuImageView.label);

        // The button is added before the container, so the frame draws the icon and label on top
        // of the button's background.
        buttonView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        menuImageView.addView(buttonView);

        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        menuImageView.addView(container);

        return menuImageView;
    }

	public void applyBackground() {
		// LayerDrawable draws in array order, so the border is painted over the solid panel-color
		// fill.
		BorderDrawable decoration = new BorderDrawable(10, false, true);
		final PaintDrawable fill = new PaintDrawable(owner.app.panelColor);
		setBackgroundDrawable(new LayerDrawable(new Drawable[] { fill, decoration }));
	}

    /**
     * Undo (118) also needs a last move and redo (119) a move to redo; all three need a game
     * state other than 0. setEnabled is called only when the state actually changes, and cells not
     * yet found by onMeasure are skipped.
     */
    public void updateEnabledStates() {

        boolean hintEnabled = owner.game.getState() != 0;
        if (hintCell != null && hintCell.isEnabled() != hintEnabled) {
            hintCell.setEnabled(hintEnabled);
        }

        boolean undoEnabled = owner.game.getState() != 0 && owner.game.getCurrentMove() != null;
        if (undoCell != null && undoCell.isEnabled() != undoEnabled) {
            undoCell.setEnabled(undoEnabled);
        }

        boolean redoEnabled = owner.game.getState() != 0 && owner.game.getNextMove() != null;
        if (redoCell != null && redoCell.isEnabled() != redoEnabled) {
            redoCell.setEnabled(redoEnabled);
        }
    }

    /**
     * Follows the game's state after a move, an undo or a redo.
     */
    public void update() {
        updateEnabledStates();
    }

    /**
     * Closes the drawer that holds the panel.
     */
    public void close() {
        listener.close();
    }

    private View hintCell;
    private View undoCell;
    private View redoCell;

    @Override
    public void onClick(View view) {

		final int id = view.getId();

        // Ids 118 and 119 leave the menu controller open; every other button calls its close()
        // before the owner handles the id.
        if (id != 118 && id != 119) {
            listener.close();
        }
        owner.onMenuItemClick(view.getId(), view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout follows measure, so the enable states are applied to whichever set of cells was
        // just attached.
        super.onLayout(changed, l, t, r, b);
        updateEnabledStates();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // This removes the current child without requesting another layout, since it runs inside a
        // measure pass; exactly one layout is added back below.
        removeAllViewsInLayout();

        // A spec of 0 means UNSPECIFIED, so the row reports its natural width for the fit test.
        this.rowLayout.measure(0, 0);

        // use the single row when it fits, the two-row grid otherwise
        if (this.rowLayout.getMeasuredWidth() <= MeasureSpec.getSize(widthMeasureSpec)) {
            // The scan keeps the direct row child, meaning the whole cell frame, that contains
            // each id; the spacer matches none.
            for (int i = 0; i < rowLayout.getChildCount(); i++) {
                View child = rowLayout.getChildAt(i);
                if (child.findViewById(108) != null) {
                    hintCell = child;
                }
                if (child.findViewById(118) != null) {
                    undoCell = child;
                }
                if (child.findViewById(119) != null) {
                    redoCell = child;
                }
            }

            addView(rowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {

            // Table rows are scanned cell by cell so that the three references point at the grid's
            // own copies of those buttons.
            for (int i = 0; i < gridLayout.getChildCount(); i++) {

                TableRow child = (TableRow) gridLayout.getChildAt(i);

                for (int cc = 0; cc < child.getChildCount(); cc++) {

                    View celltView = child.getChildAt(cc);

                    if (celltView.findViewById(108) != null) {
                        hintCell = celltView;
                    }
                    if (celltView.findViewById(118) != null) {
                        undoCell = celltView;
                    }
                    if (celltView.findViewById(119) != null) {
                        redoCell = celltView;
                    }
                }
            }

            addView(gridLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // super.onMeasure runs last so it measures the layout that was just attached.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
