package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvora.base.app.Palette;
import com.obvora.common.core.Size;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.ui.widget.ButtonDrawable;
import com.obvora.ui.widget.CheckRow;
import com.obvora.ui.widget.ContentLayout;
import com.obvora.ui.widget.PageFlipper;
import com.obvora.ui.widget.DialogFrame;
import com.obvora.ui.widget.RadioButtonGroup;
import com.obvora.ui.widget.RadioRow;
import com.obvora.ui.widget.WidgetBase;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class GameMenuDialog extends Dialog implements View.OnClickListener {

    /* Check rows of the options panel. */
    private CheckRow cardsRow;

    private CheckRow movesRow;

    private CheckRow timeRow;

    private CheckRow penaltyRow;

    private CheckRow penaltyTimeRow;

    private CheckRow bonusRow;

    private CheckRow bonusTimeRow;

    private CheckRow goalRow;

    private CheckRow goalRowMid;

    private CheckRow goalRowEnd;

    private CheckRow totalRow;

    private CheckRow totalRowMid;

    private CheckRow totalRowEnd;

    /* The caller's context. */
    final Context context;

    /* The game scene. */
    final SolitaireView game;

    /* The painting resources. */
    final Palette resources;

    /* The thread used to send a packet. */
    volatile Thread worker;

    final PageFlipper root;

    /* Outer padding of icon buttons. */
    private final int outerPadding;

    /* Inner padding of icon buttons. */
    private final int innerPadding;

    /* Active dialog if any. */
    Dialog activeDialog;

    final ScrollView summaryView;

    /**
     * Creates a new game menu dialog holding an initial set of widgets.
     *
     * @param context the caller's context
     *
     * @param game the game scene
     */
    public GameMenuDialog(Context context, SolitaireView game) {
        super(context, R.style.Theme_Options);

        this.context = context;
        this.game = game;
        this.resources = game.app;

        /* Load paddings. */
        outerPadding = resources.dpToPx(4);
        innerPadding = resources.dpToPx(4);

        /* Container for content panels. */
        root = new PageFlipper(this.context);

        /* Set background. */
        root.setBackgroundDrawable(resources.background);

        /* Innitialize class variables. */
        activeDialog = null;

        SolitaireGame game_ = game.game;
        LocalizedStrings text = game.app.strings;
        boolean timed = game_.isTimed();
        boolean scoringEnabled = game_.getLevel() != 0;
        boolean displayWinnings = game_.getLevel() == 2;

        /* Create and add panel. */
        ButtonPanel view = new ButtonPanel(context, resources,
                text.getLabelF(), text.getLabelG());

        /* Button that closes the dialog and passes the click on to the game scene. */
        view.addLeadingButton(context, "", 301, 300, this);

        /* Show options button. */
        view.addTrailingButton(context, "", 317, 300, this);

        /* Button that opens the level dialog. */
        view.addTrailingButton(context, "", 333, 300, this);


        /* Innitialize stats view and row group. */
        ScrollView mainView = resources.createScrollView(context);
        mainView.setFocusable(true);
        mainView.setFocusableInTouchMode(true);
        summaryView = mainView;

        /* Create view container. */
        LinearLayout mainContainer = new ContentLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        /* Score header. */
        TextView scoreHeader = createLightText(game_.getState() == 0 ?
                text.getTextAO() : text.getTextAN());
        scoreHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
        mainContainer.addView(scoreHeader);

        /* Create score view. */
        FrameLayout scoreWrapper = new FrameLayout(context);
        scoreWrapper.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

        /* Create title background. */
        FrameLayout scoreView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

        /* Create container. */
        LinearLayout scoreRowGroup = new LinearLayout(context);
        scoreRowGroup.setOrientation(LinearLayout.VERTICAL);

        /* Check fields that need updates. */
        String summaryValue = game_.getElapsedSeconds() == 0 ?
            "--:--" : (SolitaireScene.formatTime(game_.getElapsedSeconds(), false));

        /* Create stats rows. */
        ViewGroup row27 = createLabeledRow(text.getLabelD(),
                String.valueOf(game_.getDeal().getGameNumber()),
                358);

        ViewGroup row28 = createLabeledRow(text.getTextAS(),
                summaryValue,
                370);

        /* Add rows. */
        scoreRowGroup.addView(row27);
        if (scoringEnabled)
        {
            if (displayWinnings)
            {
                ViewGroup row29 = createLabeledRow(text.getTextAP(),
                        "",
                        349);

                scoreRowGroup.addView(createDivider());
                scoreRowGroup.addView(row29);
            }
            else
            {
                ViewGroup row29 = createLabeledRow(text.getTextAP(),
                        String.valueOf(game_.getScore()),
                        360);

                scoreRowGroup.addView(createDivider());
                scoreRowGroup.addView(row29);
            }
        }
        if (game_.isTimed())
        {
            scoreRowGroup.addView(createDivider());
            scoreRowGroup.addView(row28);
        }

        /* Add container. */
        scoreRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Add stats content. */
        scoreView.addView(scoreRowGroup);

        /* Add stats view. */
        scoreWrapper.addView(scoreView);

        /* Add score frame. */
        mainContainer.addView(scoreWrapper);

        /* Add penalty frame. */
        if (timed || scoringEnabled)
        {
            /* Create title. */
            TextView penaltyHeader = createLightText(text.getTextAQ());
            penaltyHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
            mainContainer.addView(penaltyHeader);

            /* Add stats view. */
            FrameLayout penaltyWrapper = new FrameLayout(context);
            penaltyWrapper.setPadding(resources.padding.x, resources.padding.y,
                    resources.padding.x, resources.padding.y);

            /* Create title background. */
            FrameLayout penaltyView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

            /* Create container. */
            LinearLayout penaltyRowGroup = new LinearLayout(context);
            penaltyRowGroup.setOrientation(LinearLayout.VERTICAL);

            /* Add rows. */
            if (scoringEnabled)
            {
                ViewGroup row30 = createLabeledRow(text.getTextAP(),
                        "",
                        351);

                penaltyRowGroup.addView(row30);
            }

            if (timed)
            {
                if (scoringEnabled)
                {
                    penaltyRowGroup.addView(createDivider());
                }

                ViewGroup row31 = createLabeledRow(text.getTextAS(),
                        "",
                        350);

                penaltyRowGroup.addView(row31);
            }

            /* Add stats container. */
            penaltyRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));

            /* Add stats content. */
            penaltyView.addView(penaltyRowGroup);

            /* Add stats view. */
            penaltyWrapper.addView(penaltyView);

            /* Add frame. */
            mainContainer.addView(penaltyWrapper);
        }

        /* Add bonus frame. */
        if (timed || (scoringEnabled && !displayWinnings))
        {
            /* Create title. */
            TextView bonusHeader = createLightText(text.getTextAR());
            bonusHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
            mainContainer.addView(bonusHeader);

            /* Add stats view. */
            FrameLayout bonusWrapper = new FrameLayout(context);
            bonusWrapper.setPadding(resources.padding.x, resources.padding.y,
                    resources.padding.x, resources.padding.y);

            /* Create title background. */
            FrameLayout bonusView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

            /* Create container. */
            LinearLayout bonusRowGroup = new LinearLayout(context);
            bonusRowGroup.setOrientation(LinearLayout.VERTICAL);

            /* Add rows. */
            if (scoringEnabled && !displayWinnings)
            {
                ViewGroup row32 = createLabeledRow(text.getTextAP(),
                        "",
                        373);

                bonusRowGroup.addView(row32);
            }

            if (timed)
            {
                if (scoringEnabled && !displayWinnings)
                {
                    bonusRowGroup.addView(createDivider());
                }

                ViewGroup row33 = createLabeledRow(text.getTextAS(),
                        "",
                        374);

                bonusRowGroup.addView(row33);
            }

            /* Add stats container. */
            bonusRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));

            /* Add stats content. */
            bonusView.addView(bonusRowGroup);

            /* Add stats view. */
            bonusWrapper.addView(bonusView);

            /* Add frame. */
            mainContainer.addView(bonusWrapper);
        }

        /* Stock title. */
        TextView stockHeader = createLightText(text.getTextAI());
        stockHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
        mainContainer.addView(stockHeader);

        /* Add stock stats view. */
        FrameLayout stockWrapper = new FrameLayout(context);
        stockWrapper.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

        /* Create title background. */
        FrameLayout stockView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

        /* Create container. */
        LinearLayout stockRowGroup = new LinearLayout(context);
        stockRowGroup.setOrientation(LinearLayout.VERTICAL);

        /* Add rows. */
        ViewGroup row34 = createLabeledRow(text.getTextAK(),
                "",
                352);

        ViewGroup row35 = createLabeledRow(text.getTextAL(),
                "",
                353);

        ViewGroup row36 = createLabeledRow(text.getTextAM(),
                "",
                354);

        stockRowGroup.addView(row34);
        stockRowGroup.addView(createDivider());
        stockRowGroup.addView(row35);
        stockRowGroup.addView(createDivider());
        stockRowGroup.addView(row36);

        /* Add stats container. */
        stockRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Add stats content. */
        stockView.addView(stockRowGroup);

        /* Add stats view. */
        stockWrapper.addView(stockView);

        /* Add frame. */
        mainContainer.addView(stockWrapper);

        /* Create bonuses content frame. */
        TextView bonusesHeader = createLightText(text.getTextAJ());
        bonusesHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
        mainContainer.addView(bonusesHeader);

        /* Add stats view. */
        FrameLayout bonusesWrapper = new FrameLayout(context);
        bonusesWrapper.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

        /* Create title background. */
        FrameLayout bonusesView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

        /* Create container. */
        LinearLayout bonusesWrapper2 = new LinearLayout(context);
        bonusesWrapper2.setOrientation(LinearLayout.VERTICAL);

        /* Add rows. */
        ViewGroup row37 = this.createLabeledRow(text.getTextAK(),
                "",
                355);

        ViewGroup row38 = this.createLabeledRow(text.getTextAL(),
                "",
                356);

        ViewGroup row39 = this.createLabeledRow(text.getTextAN(),
                "",
                357);

        bonusesWrapper2.addView(row37);
        bonusesWrapper2.addView(createDivider());
        bonusesWrapper2.addView(row38);
        bonusesWrapper2.addView(createDivider());
        bonusesWrapper2.addView(row39);

        /* Add stats container. */
        bonusesWrapper2.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Add stats content. */
        bonusesView.addView(bonusesWrapper2);

        /* Add stats view. */
        bonusesWrapper.addView(bonusesView);

        /* Add frame. */
        mainContainer.addView(bonusesWrapper);

        /* Add view to scroll pane. */
        summaryView.addView(mainContainer);

        /* Add scroll pane. */
        summaryView.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Show panel. */
        summaryView.setId(61000);
        view.setContent(summaryView);
        root.addView(view, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));

        /* Add selection panel to main container. */
        setContentView(root, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Initialize widgets. */
        refreshStats();
    }

    /**
     * Builds the options panel whose check rows take their values from the
     * summary rows. Called when the options button is pressed.
     *
     * @param context the current context
     * 
     * @return the content view
     */
    private View buildOptionsPanel(Context context) {
        /* Initialize class variables. */
        SolitaireGame game_ = game.game;
        LocalizedStrings text = game.app.strings;

        /* Create click listener. */
        PlayListener listener = new PlayListener(this);

        /* Create and add panel. */
        ButtonPanel view = new ButtonPanel(context, resources, text.getTextQ());

        view.addLeadingButton(context, "", 381, 380, listener);

        Button trailingButton = view.addTrailingButton(context, "", 397, 380, listener);

        /* Innitialize stats view and row group. */
        ScrollView mainView = resources.createScrollView(context);

        /* Create view container. */
        LinearLayout mainContainer = new ContentLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        /* Initialize reusable fields. */
        boolean scoringEnabled = game_.getLevel() != 0;
        boolean displayWinnings = game_.getLevel() == 2;

        /* Score header. */
        TextView scoreHeader = createLightText(game_.getState() == 0 ?
                text.getTextAO() : text.getTextAN());
        scoreHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
        mainContainer.addView(scoreHeader);

        /* Create score view. */
        FrameLayout scoreWrapper = new FrameLayout(context);
        scoreWrapper.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

        /* Create title background. */
        FrameLayout scoreView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

        /* Create container. */
        LinearLayout scoreRowGroup = new LinearLayout(context);
        scoreRowGroup.setOrientation(LinearLayout.VERTICAL);

        /* Innitialize rows. */
        int rowId = 61501;
        boolean undoEnabled = game_.getState() == 0;

        /* Create stats rows. */
        cardsRow = createCheckRow(
                text.getLabelD(),
                ((TextView) findViewById(358)).getText().toString(),
                true, true,
                (!scoringEnabled && !game_.isTimed()),
                rowId);
        scoreRowGroup.addView(cardsRow);

        if (scoringEnabled)
        {
            if (displayWinnings)
            {
                movesRow = createCheckRow(
                        text.getTextAP(),
                        ((TextView) findViewById(349)).getText().toString(),
                        undoEnabled,
                        false, !game_.isTimed(),
                        ++rowId);
            }
            else
            {
                movesRow = createCheckRow(
                        text.getTextAP(),
                        ((TextView) findViewById(360)).getText().toString(),
                        undoEnabled,
                        false, !game_.isTimed(),
                        ++rowId);
            }

            movesRow.setEnabled(undoEnabled);
            resources.applyRowStyle(movesRow);
            scoreRowGroup.addView(createDivider());
            scoreRowGroup.addView(movesRow);
            ++rowId;
        }
        else
        {
            ++rowId;
        }

        if (game_.isTimed())
        {
            boolean timeEnabled = undoEnabled & game_.getElapsedSeconds() != 0;

            timeRow = createCheckRow(
                    text.getTextAS(),
                    ((TextView) findViewById(370)).getText().toString(),
                    timeEnabled,
                    false, true,
                    rowId++);
            timeRow.setEnabled(timeEnabled);
            resources.applyRowStyle(timeRow);
            scoreRowGroup.addView(createDivider());
            scoreRowGroup.addView(timeRow);
        }

        /* Add container. */
        scoreRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Add stats content. */
        scoreView.addView(scoreRowGroup);

        /* Add stats view. */
        scoreWrapper.addView(scoreView);

        /* Add score frame. */
        mainContainer.addView(scoreWrapper);

        /* Add penalty frame. */
        if (game_.isTimed() || scoringEnabled)
        {
            /* Create title. */
            TextView penaltyHeader = createLightText(text.getTextAQ());
            penaltyHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
            mainContainer.addView(penaltyHeader);

            /* Add stats view. */
            FrameLayout penaltyWrapper = new FrameLayout(context);
            penaltyWrapper.setPadding(resources.padding.x, resources.padding.y,
                    resources.padding.x, resources.padding.y);

            /* Create title background. */
            FrameLayout penaltyView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

            /* Create container. */
            LinearLayout penaltyRowGroup = new LinearLayout(context);
            penaltyRowGroup.setOrientation(LinearLayout.VERTICAL);

            /* Add rows. */
            if (scoringEnabled)
            {
                penaltyRow = createCheckRow(
                        text.getTextAP(),
                        ((TextView) findViewById(351)).getText().toString(),
                        true, true, !game_.isTimed(),
                        rowId++);
                penaltyRowGroup.addView(penaltyRow);
            }


            if (game_.isTimed())
            {
                if (scoringEnabled)
                {
                    penaltyRowGroup.addView(createDivider());
                }

                penaltyTimeRow = createCheckRow(
                        text.getTextAS(),
                        ((TextView) findViewById(350)).getText().toString(),
                        true, !scoringEnabled, true,
                        rowId++);
                penaltyRowGroup.addView(penaltyTimeRow);
            }

            /* Add stats container. */
            penaltyRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));

            /* Add stats content. */
            penaltyView.addView(penaltyRowGroup);

            /* Add stats view. */
            penaltyWrapper.addView(penaltyView);

            /* Add frame. */
            mainContainer.addView(penaltyWrapper);
        }

        /* Add bonus frame. */
        if (game_.isTimed() || (scoringEnabled && !displayWinnings))
        {
            /* Create title. */
            TextView bonusHeader = createLightText(text.getTextAR());
            bonusHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
            mainContainer.addView(bonusHeader);

            /* Add stats view. */
            FrameLayout bonusWrapper = new FrameLayout(context);
            bonusWrapper.setPadding(resources.padding.x, resources.padding.y,
                    resources.padding.x, resources.padding.y);

            /* Create title background. */
            FrameLayout bonusView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

            /* Create container. */
            LinearLayout bonusRowGroup = new LinearLayout(context);
            bonusRowGroup.setOrientation(LinearLayout.VERTICAL);

            /* Add rows. */
            boolean tableauEnabled = scoringEnabled && !displayWinnings;
            if (tableauEnabled)
            {
                bonusRow = createCheckRow(
                        text.getTextAP(),
                        ((TextView) findViewById(373)).getText().toString(),
                        true, true, !game_.isTimed(),
                        rowId++);
                bonusRowGroup.addView(bonusRow);
            }


            if (game_.isTimed())
            {
                if (tableauEnabled)
                {
                    bonusRowGroup.addView(createDivider());
                }

                bonusTimeRow = createCheckRow(
                        text.getTextAS(),
                        ((TextView) findViewById(374)).getText().toString(),
                        true, !tableauEnabled, true,
                        rowId++);
                bonusRowGroup.addView(bonusTimeRow);
            }

            /* Add stats container. */
            bonusRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));

            /* Add stats content. */
            bonusView.addView(bonusRowGroup);

            /* Add stats view. */
            bonusWrapper.addView(bonusView);

            /* Add frame. */
            mainContainer.addView(bonusWrapper);
        }

        /* Stock title. */
        TextView stockHeader = createLightText(text.getTextAI());
        stockHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
        mainContainer.addView(stockHeader);

        /* Add stock stats view. */
        FrameLayout stockWrapper = new FrameLayout(context);
        stockWrapper.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

        /* Create title background. */
        FrameLayout stockView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

        /* Create container. */
        LinearLayout stockRowGroup = new LinearLayout(context);
        stockRowGroup.setOrientation(LinearLayout.VERTICAL);

        /* Add rows. */
        goalRow = createCheckRow(
                text.getTextAK(),
                ((TextView) findViewById(352)).getText().toString(),
                true, true, false,
                rowId++);

        goalRowMid = createCheckRow(
                text.getTextAL(),
                ((TextView) findViewById(353)).getText().toString(),
                false, false, false,
                rowId++);

        goalRowEnd = createCheckRow(
                text.getTextAM(),
                ((TextView) findViewById(354)).getText().toString(),
                true, false, true,
                rowId++);

        stockRowGroup.addView(goalRow);
        stockRowGroup.addView(createDivider());
        stockRowGroup.addView(goalRowMid);
        stockRowGroup.addView(createDivider());
        stockRowGroup.addView(goalRowEnd);

        /* Add stats container. */
        stockRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Add stats content. */
        stockView.addView(stockRowGroup);

        /* Add stats view. */
        stockWrapper.addView(stockView);

        /* Add frame. */
        mainContainer.addView(stockWrapper);

        /* Create bonuses content frame. */
        TextView bonusesHeader = createLightText(text.getTextAJ());
        bonusesHeader.setPadding(2 * resources.padding.x, 2 * resources.padding.y, resources.padding.x, 0);
        mainContainer.addView(bonusesHeader);

        /* Add stats view. */
        FrameLayout bonusesWrapper = new FrameLayout(context);
        bonusesWrapper.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);

        /* Create title background. */
        FrameLayout bonusesView = createRoundedFrame(this.context, resources.cornerRadius, resources.borderWidth);

        /* Create container. */
        LinearLayout bonusesRowGroup = new LinearLayout(context);
        bonusesRowGroup.setOrientation(LinearLayout.VERTICAL);

        /* Add rows. */
        totalRow = createCheckRow(text.getTextAK(),
                ((TextView) findViewById(355)).getText().toString(),
                true, true, false,
                rowId++);

        totalRowMid = createCheckRow(
                text.getTextAL(),
                ((TextView) findViewById(356)).getText().toString(),
                false, false, false,
                rowId++);

        totalRowEnd = createCheckRow(
                text.getTextAN(),
                ((TextView) findViewById(357)).getText().toString(),
                false, false, true,
                rowId++);

        bonusesRowGroup.addView(totalRow);
        bonusesRowGroup.addView(createDivider());
        bonusesRowGroup.addView(totalRowMid);
        bonusesRowGroup.addView(createDivider());
        bonusesRowGroup.addView(totalRowEnd);

        /* Add stats container. */
        bonusesRowGroup.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        /* Add stats content. */
        bonusesView.addView(bonusesRowGroup);

        /* Add stats view. */
        bonusesWrapper.addView(bonusesView);

        /* Add frame. */
        mainContainer.addView(bonusesWrapper);

        /* Add view to scroll pane. */
        mainView.addView(mainContainer);

        /* Add scroll pane. */
        mainView.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

        mainView.setId(61500);

        /* Move focus up from the first check box to the panel button. */
        cardsRow.getCheckBox().setNextFocusUpId(trailingButton.getId());

        /* Add the container. */
        view.setContent(mainView);

        return view;
    }

    /**
     * Creates an icon button from the specified parameters.
     *
     * @param context the caller's context
     *
     * @param caption the button caption or {@code null}

     * @param icons the bitmap containing all available icons
     *
     * @param size the size of a single icon
     *
     * @param id the button ID to be used by the view
     *
     * @param firstIconId the ID of the first icon; the difference to
     * {@code id} selects the icon in rows of six
     *
     * @param listener the click listener
     *
     * @param textGravity the gravity of the button content
     *
     * @return the button wrapper
     */
    final ViewGroup createIconButton(Context context, String caption,
        Bitmap icons, Size size, int id,
        int firstIconId, View.OnClickListener listener, int textGravity)
    {
        /* Set selection background and focus parameters of view. */
        ButtonDrawable focusBackground = new ButtonDrawable(resources,
                0, 0x5f000000, 0x7f000000);

        WidgetBase buttonView = new WidgetBase(context);
        buttonView.setPadding(outerPadding, outerPadding,
                outerPadding, outerPadding);

        Button button = new Button(context);
        button.setFocusable(true);
        button.setFocusableInTouchMode(false);
        button.setBackgroundDrawable(focusBackground);
        button.setId(id);
        button.setOnClickListener(listener);
        button.setSingleLine(false);

        LinearLayout panelCell = new LinearLayout(context);
        panelCell.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        panelCell.setOrientation(LinearLayout.HORIZONTAL);
        panelCell.setGravity(textGravity);

        int x = ((id - firstIconId) % 6);
        int y = (id - firstIconId) / 6;

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new ViewGroup.LayoutParams
            (ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setImageBitmap(Bitmap.createBitmap
            (icons, x * size.width, y * size.height, size.width, size.height));
        panelCell.addView(icon);

        if (caption != null)
        {
            TextView label = new TextView(context);
            label.setTextColor(~0x00000000);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
            label.setText(caption.subSequence(0, caption.length()));
            label.setSingleLine();
            label.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            label.setPadding(innerPadding, 0, innerPadding, 0);
            panelCell.addView(label);
        }

        button.setLayoutParams(new FrameLayout.LayoutParams
            (FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        buttonView.addView(button);

        panelCell.setLayoutParams(new FrameLayout.LayoutParams
            (FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        buttonView.addView(panelCell);

        return buttonView;
    }

    /**
     * Creates a row with a name and a value.
     *
     * @param name the name
     *
     * @param value the value
     *
     * @param id the ID of the value view
     *
     * @return the row view
     */
    private ViewGroup createLabeledRow(String name, String value, int id)
    {
        final int paddingX = resources.dpToPx(8);
        final int paddingY = 0;
        final int height = resources.rowHeight;

        /* Create wrapper. */
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.setPadding(paddingX, paddingY, paddingX, paddingY);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT, height, 1.0f));

        /* Create horizontal container. */
        LinearLayout rowContainer = new LinearLayout(context);
        rowContainer.setGravity(Gravity.CENTER_VERTICAL);

        /* Create title. */
        TextView title = createTitleText(name);
        title.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        rowContainer.addView(title);

        /* Add padding element. */
        rowContainer.addView(new View(context), new LinearLayout.LayoutParams
                (0, 0, 1.0f));

        /* Create value. */
        TextView rowValue = createSubText(value);
        rowValue.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0f));
        rowValue.setId(id);
        rowContainer.addView(rowValue);

        /* Add container. */
        rowContainer.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        wrapper.addView(rowContainer);

        return wrapper;
    }

    /**
     * Creates a rectangle with rounded corners, a semi-transparent background color
     * and an inner margin.
     *
     * @param context the context
     *
     * @param radius the corner radius
     *
     * @param inset the inside margin
     *
     * @return a view wrapper holding the rectangle
     */
    public static FrameLayout createRoundedFrame(Context context, float radius, int inset) {
        /* Create shape drawable. */
        float[] outerRadius = new float[8];
        float[] innerRadius = new float[8];

        for (int i = 0; i < outerRadius.length; i++) {
            outerRadius[i] = radius;
            innerRadius[i] = radius - inset;
        }
        RectF insets = new RectF(inset, inset, inset, inset);
        RoundRectShape boxShape = new RoundRectShape(outerRadius, insets, innerRadius);
        ShapeDrawable boxDrawable = new ShapeDrawable(boxShape);

        /* Set background color. */
        Paint boxPaint = boxDrawable.getPaint();
        boxPaint.setColor(0x40ffffff);

        /* Create and add box instance. */
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundDrawable(boxDrawable);
        frame.setPadding(inset, inset, inset, inset);

        return frame;
    }

    /**
     * Creates a radio row from the specified parameters.
     *
     * @param name the name
     *
     * @param setSelected first flag passed to the row
     * 
     * @param enabled second flag passed to the row
     *
     * @return the row
     */
    private RadioRow createRadioRow(String name, boolean setSelected, boolean enabled) {
        /* Innitialize layout parameters. */
        final int paddingX = resources.dpToPx(8);
        final int paddingY = 0;
        final int height = resources.rowHeight;
        final float cornerRadius = resources.cornerRadius - resources.borderWidth;

        /* Create row. */
        RadioRow row = new RadioRow(context, resources, setSelected, enabled, cornerRadius, false);
        row.setInnerPadding(paddingX, paddingY, paddingX, paddingY);

        /* Create text. */
        TextView nameText = new TextView(context);
        nameText.setTextColor(~0x00000000);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        nameText.setText(name.subSequence(0, name.length()));
        nameText.setTypeface(Typeface.DEFAULT);
        row.setName(nameText);

        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height, 1.0f));

        return row;
    }

    /**
     * Creates a check row from the specified parameters.
     *
     * @param name the name
     *
     * @param value the value
     *
     * @param setSelected {@code true} if the checkbox
     * is checked, {@code false} if not
     * 
     * @param editable first flag passed to the row
     * 
     * @param enabled second flag passed to the row
     *
     * @param id the checkbox view ID
     *
     * @return the row
     */
    private CheckRow createCheckRow
        (String name, String value, boolean setSelected, boolean editable, boolean enabled, int id)
    {
        /* Create row. */
        final int paddingX = resources.dpToPx(8);
        final int paddingY = 0;
        final int height = resources.rowHeight;
        final float cornerRadius = resources.cornerRadius - resources.borderWidth;

        CheckRow row = new CheckRow(
                context, resources, editable, enabled, cornerRadius);
        row.getCheckBox().setChecked(setSelected);
        row.setInnerPadding(paddingX, paddingY, paddingX, paddingY);

        /* Create name. */
        row.setName(createTitleText(name));
        row.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        height, 1.0f));

        /* Create value. */
        row.setValue(createSubText(value));

        /* Keep horizontal D-pad navigation on the checkbox. */
        CheckBox checkBox = row.getCheckBox();
        checkBox.setId(id);
        checkBox.setNextFocusLeftId(id);
        checkBox.setNextFocusRightId(id);

        return row;
    }

    /**
     * Builds a summary text from the checked rows of the options panel.
     *
     * @param mode the output format: 1 plain, 2 HTML,
     * 3 and 4 multi-line
     *
     * @return the game summary
     */
    String buildSummary(int mode) {
        /* Innitialize class variables. */
        boolean isPlain = mode == 1;
        boolean isHtml = mode == 2;
        boolean isMultiline = mode == 3 || mode == 4;

        /* Innitialize reusable fields. */
        LocalizedStrings text = resources.strings;
        String hr = isHtml ? "<br/>" :(isMultiline ? "\n" : " ");
        String result = "";
        boolean noGameParams = true;
        String gameParams = "";

        /* Game name. */
        String name = (game.game.getVariant() == 0 ?
            text.getTextHByFlag(isPlain) : text.getTextIByFlag(isPlain));
        result += text.getTextJByFlag(isPlain) + hr;

        /* Add game parameters. */
        /* Add cards drawn value. */
        if (this.cardsRow.getCheckBox().isChecked()) {
            gameParams += text.getTextGByFlag(isPlain);
            gameParams += "\u0001";
            noGameParams = false;
        }

        /* Add moves or winnings value. */
        if (this.movesRow != null && this.movesRow.getCheckBox().isChecked()) {
            if (!noGameParams) {
                if (isPlain) {
                    gameParams += ",";
                }
                else {
                    gameParams += ", ";
                }
            }
            gameParams += text.getTextFByFlag(isPlain);
            gameParams += "\u0003";
            noGameParams = false;
        }

        /* Add time value. */
        if (this.timeRow != null && this.timeRow.getCheckBox().isChecked()) {
            if (!noGameParams) {
                if (isPlain) {
                    gameParams += ",";
                }
                else {
                    gameParams += ", ";
                }
            }
            gameParams += text.getTextEByFlag(isPlain);
            gameParams += "\u0004";
            noGameParams = false;
        }

        if (!noGameParams) {
            if (game.game.getState() == 0) {
                result += text.getTextKByFlag(isPlain) + hr;
            }
            else {
                result += text.getTextLByFlag(isPlain) + hr;
            }
        }

        /* Add best score value. */
        boolean noBestParams = true;
        String bestParams = "";
        if (this.penaltyRow != null && this.penaltyRow.getCheckBox().isChecked()) {
            bestParams += text.getTextFByFlag(isPlain);
            bestParams += "\u0001";
            noBestParams = false;
        }

        /* Add best time value. */
        if (this.penaltyTimeRow != null && this.penaltyTimeRow.getCheckBox().isChecked()) {
            if (!noBestParams) {
                if (isPlain) {
                    bestParams += ",";
                }
                else {
                    bestParams += ", ";
                }
            }
            bestParams += text.getTextEByFlag(isPlain);
            bestParams += "\u0002";
            noBestParams = false;
        }

        if (!noBestParams) {
            result += text.getTextMByFlag(isPlain) + hr;
        }

        /* Add average score value. */
        boolean noAverageParams = true;
        String averageParams = "";
        if (this.bonusRow != null && this.bonusRow.getCheckBox().isChecked()) {
            averageParams += text.getTextFByFlag(isPlain);
            averageParams += "\u0001";
            noAverageParams = false;
        }

        /* Add average time value. */
        if (this.bonusTimeRow != null && this.bonusTimeRow.getCheckBox().isChecked()) {
            if (!noAverageParams) {
                if (isPlain) {
                    averageParams += ",";
                }
                else {
                    averageParams += ", ";
                }
            }
            averageParams += text.getTextEByFlag(isPlain);
            averageParams += "\u0002";
            noAverageParams = false;
        }

        if (!noAverageParams) {
            result += text.getTextNByFlag(isPlain) + hr;
        }

        /* Add games played parameters. */
        boolean noGamesPlayedParams = true;
        String gamesPlayedParams = "";
        if (this.goalRow.getCheckBox().isChecked() ||
            this.goalRowMid.getCheckBox().isChecked()) {
            if (isPlain || this.goalRow.getCheckBox().isChecked()) {
                gamesPlayedParams += text.getTextAByFlag(isPlain);
                gamesPlayedParams += "\u0001";
                gamesPlayedParams += (isPlain ? "-" : "");
            }
            if (isPlain || this.goalRowMid.getCheckBox().isChecked()) {
                if (this.goalRow.getCheckBox().isChecked()) {
                    gamesPlayedParams += (isPlain ? "" : ", ");
                }
                gamesPlayedParams += text.getTextBByFlag(isPlain);
                gamesPlayedParams += "\u0002";
            }
            noGamesPlayedParams = false;
        }

        if (this.goalRowEnd.getCheckBox().isChecked()) {
            if (!noGamesPlayedParams) {
                if (isPlain) {
                    gamesPlayedParams += ",";
                }
                else {
                    gamesPlayedParams += ", ";
                }
            }
            gamesPlayedParams += text.getTextDByFlag(isPlain);
            gamesPlayedParams += "\u0003";
            noGamesPlayedParams = false;
        }

        if (!noGamesPlayedParams) {
            result += text.getTextOByFlag(isPlain) + hr;
        }

        /* Add streak parameters. */
        boolean noStreakParams = true;
        String streakParams = "";
        if (this.totalRow.getCheckBox().isChecked() ||
            this.totalRowMid.getCheckBox().isChecked()) {
            if (isPlain || this.totalRow.getCheckBox().isChecked()) {
                streakParams += text.getTextAByFlag(isPlain);
                streakParams += "\u0001";
                streakParams += (isPlain ? "-" : "");
            }
            if (isPlain || this.totalRowMid.getCheckBox().isChecked()) {
                if (this.totalRow.getCheckBox().isChecked()) {
                    streakParams += (isPlain ? "" : ", ");
                }
                streakParams += text.getTextBByFlag(isPlain);
                streakParams += "\u0002";
            }
            noStreakParams = false;
        }

        if (this.totalRowEnd.getCheckBox().isChecked()) {
            if (!noStreakParams) {
                if (isPlain) {
                    streakParams += ",";
                }
                else {
                    streakParams += ", ";
                }
            }
            streakParams += text.getTextCByFlag(isPlain);
            streakParams += "\u0003";
            noStreakParams = false;
        }

        if (!noStreakParams) {
            result += text.getTextPByFlag(isPlain) + hr;
        }

        /* Interpolate placeholders. */
        /* Add game parameters. */
        gameParams = SolitaireView.replacePlaceholder(gameParams, "\u0001",
                ((TextView) this.findViewById(358)).getText().toString());

        if (this.movesRow != null) {
            if (game.game.getLevel() == 2) {
                gameParams = SolitaireView.replacePlaceholder(gameParams, "\u0003",
                        ((TextView) this.findViewById(349)).getText().toString());
            }
            else {
                gameParams = SolitaireView.replacePlaceholder(gameParams, "\u0003",
                        ((TextView) this.findViewById(360)).getText().toString());
            }
        }

        if (this.timeRow != null) {
            gameParams = SolitaireView.replacePlaceholder(gameParams, "\u0004",
                    ((TextView) this.findViewById(370)).getText().toString());
        }

        /* Add best score. */
        if (this.penaltyRow != null) {
            bestParams = SolitaireView.replacePlaceholder(bestParams, "\u0001",
                    ((TextView) this.findViewById(351)).getText().toString());
        }

        /* Add best time. */
        if (this.penaltyTimeRow != null) {
            bestParams = SolitaireView.replacePlaceholder(bestParams, "\u0002",
                    ((TextView) this.findViewById(350)).getText().toString());
        }

        /* Add average score. */
        if (this.bonusRow != null) {
            averageParams = SolitaireView.replacePlaceholder(averageParams, "\u0001",
                    ((TextView) this.findViewById(373)).getText().toString());
        }

        /* Add average time. */
        if (this.bonusTimeRow != null) {
            averageParams = SolitaireView.replacePlaceholder(averageParams, "\u0002",
                    ((TextView) this.findViewById(374)).getText().toString());
        }

        /* Add games played parameters. */
        gamesPlayedParams = SolitaireView.replacePlaceholder(SolitaireView.replacePlaceholder(
                SolitaireView.replacePlaceholder(gamesPlayedParams, "\u0001",
                        ((TextView) this.findViewById(352)).getText().toString()),
                "\u0002", ((TextView) this.findViewById(353)).getText().toString()),
                "\u0003", ((TextView) this.findViewById(354)).getText().toString());

        /* Add streak parameters 1 and 2. */
        streakParams = SolitaireView.replacePlaceholder(SolitaireView.replacePlaceholder(
                streakParams, "\u0001", ((TextView) this.findViewById(355)).getText().toString()),
                "\u0002", ((TextView) this.findViewById(356)).getText().toString());

        /* Add streak parameter 3. */
        if (isPlain) {
            long[] stats = game.game.getCurrentStats(false);
            int scoreDiff = (int) stats[4];
            String scoreDiffLabel = scoreDiff == 0 ?
                    "0" : Math.abs(scoreDiff) + (scoreDiff > 0 ?
                    text.getTextAT() : text.getTextAU());
            streakParams = SolitaireView.replacePlaceholder(streakParams,
                    "\u0003",
                    scoreDiffLabel);
        }
        else {
            streakParams = SolitaireView.replacePlaceholder(streakParams,
                    "\u0003",
                    ((TextView) this.findViewById(357)).getText().toString());
        }

        /* Build result text. */
        result = SolitaireView.replacePlaceholder(result, "\u0006", name);
        result = SolitaireView.replacePlaceholder(result, "\u0001", gameParams);
        result = SolitaireView.replacePlaceholder(result, "\u0002", bestParams);
        result = SolitaireView.replacePlaceholder(result, "\u0003", averageParams);
        result = SolitaireView.replacePlaceholder(result, "\u0004", gamesPlayedParams);
        result = SolitaireView.replacePlaceholder(result, "\u0005", streakParams);

        /* Put the text into the frame of the chosen format. */
        result = SolitaireView.replacePlaceholder(
                text.getTextEByIndex(mode),
                "\u0001",
                result);

        if (isHtml) {
            result = "<p>" + result + "</p>";
        }

        return result.trim();
    }

    /**
     * Shows a dialog within this panel.
     *
     * @param dialog the dialog to be shown
     */
    void showDialog(Dialog dialog) {
        /* Unregister active dialog. */
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        /* Register new dialog. */
        activeDialog = dialog;
        dialog.show();
    }

    /**
     * Dismisses a dialog.
     */
    void dismissDialog(Dialog dialog) {
        /* Unregister active dialog. */
        activeDialog = null;

        /* Dismiss panel. */
        dialog.dismiss();
    }

    /**
     * Sends a byte array.
     *
     * @param buffer the buffer
     */
    private void sendBytes(byte[] buffer) {
        /* Create output stream. */
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(bytes);

        /* Build packet. */
        try {
            stream.writeInt(6);
            stream.writeInt(1);
            stream.writeInt(buffer.length);
            stream.write(buffer);
        }
        catch (Exception e) {

        }
        byte[] packet = bytes.toByteArray();

        /* Send packet. */
        worker = new PacketSender(this, packet);
        worker.start();

    }

    /**
     * Creates a plain text.
     *
     * @param text the text to be displayed
     *
     * @return the view
     */
    private TextView createLightText(String text) {
        /* Create text view. */
        TextView view = new TextView(context);
        view.setTextColor(0xafffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        view.setText(text.subSequence(0, text.length()));
        view.setTypeface(Typeface.DEFAULT);

        return view;
    }

    /**
     * Creates a title text for a row.
     *
     * @param text the text to be displayed
     *
     * @return the view
     */
    private TextView createTitleText(String text) {
        /* Create text view. */
        TextView view = new TextView(context);
        view.setTextColor(~0x00000000);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        view.setText(text.subSequence(0, text.length()));
        view.setTypeface(Typeface.DEFAULT);

        return view;
    }

    /**
     * Creates a sub text for a row.
     *
     * @param text the text to be displayed
     *
     * @return the view
     */
    private TextView createSubText(String text) {
        /* Create text view. */
        TextView view = new TextView(context);
        view.setTextColor(0xafffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        view.setText(text.subSequence(0, text.length()));
        view.setTypeface(Typeface.DEFAULT);

        return view;
    }

    /**
     * Places the window over the game scene.
     */
    private void positionWindow() {
        /* Set window dimensions. */
        final int[] screenPos = new int[2];
        game.getLocationOnScreen(screenPos);
        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.width = game.getWidth();
        windowParams.height = game.getHeight();
        windowParams.x = screenPos[0];
        windowParams.y = screenPos[1];

        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.getWindow().setAttributes(windowParams);
    }

    /**
     * Sends a string.
     *
     * @param text the text to be sent
     */
    final void sendString(String text) {
        /* Create output stream. */
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(bytes);

        /* Build packet. */
        try {
            stream.writeInt(6);
            stream.writeInt(1);
            stream.writeUTF(text);
        }
        catch (Exception e) {

        }
        byte[] packet = bytes.toByteArray();

        /* Send packet. */
        worker = new StringSender(this, packet);
        worker.start();
    }


    /*****************************************************************************/
    /*                             Update Methods                                */
    /*****************************************************************************/

    /**
     * Refreshes the statistic rows.
     */
    final void refreshStats() {
        /* Refresh data. */
        SolitaireGame game_ = game.game;
        long[] stats_ = game_.getCurrentStats(false);
        String summaryWinnings = "";
        String summaryFoundationTime = "";
        String summaryTableauTime = "";
        String summaryFoundation = "";
        String summaryTableau = "";
        boolean timed = game_.isTimed();
        boolean scoringEnabled = game_.getLevel() != 0;
        boolean displayWinnings = game_.getLevel() == 2;

        /* Calculate datas. */
        if (displayWinnings) {
            summaryWinnings = SolitaireScene.formatMoney(
                game_.getScore(), 2);
        }
        else {
            summaryWinnings = "";
        }

        if (timed) {
            if (stats_[6] == 0) {
                summaryFoundationTime = "--:--";
            }
            else {
                summaryFoundationTime = SolitaireScene.formatTime((int) stats_[6], false);
            }
        }
        else {
            summaryFoundationTime = "";
        }

        if (scoringEnabled) {
            if (displayWinnings && game_.getState() != 0) {
                summaryFoundation = SolitaireScene.formatMoney(Math.max(
                    game_.getScore(), (int) stats_[5]), 2);
            }
            else {
                summaryFoundation = SolitaireScene.formatMoney((int) stats_[5], game_.getLevel());
            }
        }
        else {
            summaryFoundation = "";
        }

        if (timed) {
            if (stats_[8] == 0) {
                summaryTableauTime = "--:--";
            }
            else {
                summaryTableauTime = SolitaireScene.formatTime(
                    (int) (stats_[7] / stats_[8]), false);
            }
        }
        else {
            summaryTableauTime = "";
        }

        if (scoringEnabled && !displayWinnings) {
            if (stats_[10] == 0) {
                summaryTableau = "0";
            }
            else {
                summaryTableau = String.valueOf(stats_[9] / stats_[10]);
            }
        }

        String summaryGoal = String.valueOf(stats_[0]);
        String summaryGoalMid = String.valueOf(stats_[1]);
        /* Rounded percentage of the first value in the sum of both. */
        String summaryGoalEnd = String.valueOf(stats_[0] + stats_[1] == 0 ?
            "0%" : (stats_[0] * 100 / (stats_[0] + stats_[1]) +
            ((2 * ((stats_[0] * 100) % (stats_[0] + stats_[1])) >= (stats_[0] + stats_[1])) ? 1 : 0)) + "%");

        String summaryTotal = String.valueOf(stats_[2]);
        String summaryTotalMid = String.valueOf(stats_[3]);
        String summaryTotalEndText = stats_[4] == 0 ?
                "0" : (Math.abs(stats_[4]) + " " +
                (stats_[4] > 0 ? (resources.strings.getTextAK()) :
                resources.strings.getTextAL()));

        /* Finally update field texts. */
        if (scoringEnabled && displayWinnings) {
            ((TextView) this.findViewById(349))
                .setText(summaryWinnings.subSequence(0, summaryWinnings.length()));
        }

        if (scoringEnabled) {
            ((TextView) this.findViewById(351))
                .setText(summaryFoundation.subSequence(0, summaryFoundation.length()));
        }

        if (timed) {
            ((TextView) this.findViewById(350))
                .setText(summaryFoundationTime.subSequence(0, summaryFoundationTime.length()));
        }

        if (scoringEnabled && !displayWinnings) {
            ((TextView) this.findViewById(373))
                    .setText(summaryTableau.subSequence(0, summaryTableau.length()));
        }

        if (timed) {
            ((TextView) this.findViewById(374))
                .setText(summaryTableauTime.subSequence(0, summaryTableauTime.length()));
        }

        ((TextView) this.findViewById(352))
                .setText(summaryGoal.subSequence(0, summaryGoal.length()));
        ((TextView) this.findViewById(353))
                .setText(summaryGoalMid.subSequence(0, summaryGoalMid.length()));
        ((TextView) this.findViewById(354))
                .setText(summaryGoalEnd.subSequence(0, summaryGoalEnd.length()));

        ((TextView) this.findViewById(355))
                .setText(summaryTotal.subSequence(0, summaryTotal.length()));
        ((TextView) this.findViewById(356))
                .setText(summaryTotalMid.subSequence(0, summaryTotalMid.length()));
        ((TextView) this.findViewById(357))
                .setText(summaryTotalEndText.subSequence(0, summaryTotalEndText.length()));
    }

    /**
     * Creates a divider line for separation of rows.
     *
     * @return the view
     */
    private View createDivider() {
        View divider = new View(context);
        divider.setBackgroundDrawable(new PaintDrawable(0x40ffffff));
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 1, 1.0f));

        return divider;
    }

    /**
     * Creates an animation to slide in from the right.
     *
     * @return the animation
     */
    private Animation slideInFromRight() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(500);
        slideIn.setInterpolator(new DecelerateInterpolator());

        return slideIn;
    }

    /**
     * Creates an animation to slide out to the left.
     *
     * @return the animation
     */
    private Animation slideOutToLeft() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOut.setDuration(500);
        slideOut.setInterpolator(new DecelerateInterpolator());

        return slideOut;
    }

    /**
     * Creates an animation to slide in from the left.
     *
     * @return the animation
     */
    final Animation slideInFromLeft() {
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideIn.setDuration(500);
        slideIn.setInterpolator(new DecelerateInterpolator());

        return slideIn;
    }

    /**
     * Creates an animation to slide out to the right.
     *
     * @return the animation
     */
    final Animation slideOutToRight() {
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOut.setDuration(500);
        slideOut.setInterpolator(new DecelerateInterpolator());

        return slideOut;
    }

    /**
     * Creates an alert dialog with the specified message.
     * The dialog must be displayed with {@code dialog.show()}.
     *
     * @param text the message to be displayed
     *
     * @return the created dialog
     */
    public Dialog showMessage(String text) {
        /* Create dialog. */
        boolean fullscreen = (resources.window.getAttributes().flags &
            WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog = new MessageDialog(
            this, context,
            fullscreen ? R.style.Theme_Popup_Fullscreen : R.style.Theme_Popup);

        /* Add content. */
        TextView message = new TextView(context);
        message.setTextColor(0xffffffff);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        message.setText(text.subSequence(0, text.length()));
        message.setTypeface(Typeface.DEFAULT);
        message.setPadding(resources.padding.x, resources.padding.y,
            resources.padding.x, resources.padding.y);
        message.setGravity(Gravity.CENTER);
        message.setBackgroundDrawable(new PaintDrawable(0x00000000));

        DialogFrame core = new DialogFrame(context, resources);
        core.addView(message);
        core.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout panel = new MessageLayout(this, context, dialog);
        panel.setGravity(Gravity.CENTER);
        panel.addView(core);
        dialog.setContentView(panel);

        return dialog;
    }

    /**
     * Resets the background and the window position.
     */
    public void refresh() {
        /* Reset background. */
        root.setBackgroundDrawable(resources.background);

        /* Reset window dimensions. */
        positionWindow();
    }

    /**
     * Builds a mode selection dialog.
     *
     * @return the dialog
     */
    public Dialog showModeDialog() {
        /* Innitialize class variables. */
        LocalizedStrings text = resources.strings;

        /* Create dialog. */
        boolean fullscreen = (resources.window.getAttributes().flags &
            WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog = new ModeDialog(this, context,
            fullscreen ? R.style.Theme_Popup_Fullscreen : R.style.Theme_Popup);

        /* Create main content. */
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        /* Create title. */
        String modeTitle = text.getTextBb();

        /* Create text view. */
        TextView titleView = new TextView(context);
        titleView.setTextColor(~0x00000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        titleView.setText(modeTitle.subSequence(0, modeTitle.length()));
        titleView.setTypeface(Typeface.DEFAULT);
        titleView.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundDrawable(new PaintDrawable(0x00000000));
        content.addView(titleView);

        /* Create score mode group. */
        boolean vegasMode = game.game.getLevel() == 2;
        RadioButtonGroup scoreMode = null;

        if (vegasMode) {
            scoreMode = new RadioButtonGroup();
            String[] scoreModeTitle = new String[] {
                text.getLabelH(), text.getLabelI() };
            final int[] scoreModeId = { 340, 341 };

            LinearLayout modeLayout = new LinearLayout(context);
            modeLayout.setOrientation(LinearLayout.VERTICAL);

            RadioRow[] scoreModeGroup =
                new RadioRow[scoreModeTitle.length];
            for (int i = 0; i < scoreModeGroup.length; i++) {
                final RadioRow scoreItem = createRadioRow(
                        scoreModeTitle[i], true, true);
                scoreMode.add(scoreItem.getRadioButton());
                scoreItem.setId(i);
                scoreModeGroup[i] = scoreItem;

                RadioButton radioAction = scoreItem.getRadioButton();
                radioAction.setId(scoreModeId[i]);
                radioAction.setNextFocusLeftId(scoreModeId[i]);
                radioAction.setNextFocusRightId(scoreModeId[i]);
                modeLayout.addView(scoreItem, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            /* Select the second value. */
            scoreModeGroup[1].getRadioButton().setChecked(true);

            FrameLayout modeContainer = new FrameLayout(context);
            modeLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
            modeContainer.addView(modeLayout);
            modeContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            content.addView(modeContainer);
        }

        /* Create selection panel. */
        LinearLayout selectionPane = new LinearLayout(context);
        selectionPane.setOrientation(LinearLayout.HORIZONTAL);

        /* Create icon buttons. */
        Bitmap icons = resources.iconBitmap;
        Size dim = resources.iconSize;
        final int itemCount = 2;
        View.OnClickListener locationListener = new ModeClickListener(this, dialog, scoreMode);

        selectionPane.addView(createIconButton(
                context, text.getTextA(), icons, dim, 301, 300,
                locationListener, Gravity.CENTER), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f / itemCount));
        selectionPane.addView(createIconButton(
                context, text.getTextX(), icons, dim, 310, 300,
                locationListener, Gravity.CENTER), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f / itemCount));

        content.addView(selectionPane, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        /* Create content. */
        DialogFrame panel = new ModePanel(this, context, resources);
        panel.addView(content);
        panel.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wrapper = new ModeLayout(this, context, dialog);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(panel);
        dialog.setContentView(wrapper);

        return dialog;
    }

    /**
     * Creates a text dialog with the specified text.
     *
     * @param text the text to be displayed
     *
     * @return the dialog
     */
    public Dialog showTextDialog(String text) {
        /* Create dialog. */
        boolean fullscreen = (resources.window.getAttributes().flags &
            WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        return new TextDialog(this, context,
            fullscreen ? R.style.Theme_Popup_Fullscreen : R.style.Theme_Popup, text);
    }

    /**
     * Creates a dialog with a numeric input field.
     *
     * @return the dialog
     */
    public Dialog showInputDialog() {
        /* Innitialize class variables. */
        LocalizedStrings text = resources.strings;

        /* Create dialog. */
        boolean fullscreen = (resources.window.getAttributes().flags &
            WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog = new InputDialog(this, context,
            fullscreen ? R.style.Theme_Popup_Fullscreen : R.style.Theme_Popup);

        /* Create main content. */
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        /* Create title. */
        String modeTitle = text.getTextBg();

        /* Create text view. */
        TextView titleView = new TextView(context);
        titleView.setTextColor(~0x00000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        titleView.setText(modeTitle.subSequence(0, modeTitle.length()));
        titleView.setTypeface(Typeface.DEFAULT);
        titleView.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundDrawable(new PaintDrawable(0x00000000));
        content.addView(titleView);

        /* Create input field. */
        EditText editText = new EditText(context);
        editText.setTextColor(~0x00000000);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.textSize);
        editText.setTypeface(Typeface.DEFAULT);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER |
            InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        editText.setPadding(resources.padding.x, resources.padding.y,
                resources.padding.x, resources.padding.y);
        editText.setGravity(Gravity.CENTER);
        editText.setBackgroundDrawable(new PaintDrawable(0x00000000));
        content.addView(editText);

        /* Create selection panel. */
        LinearLayout selectionPane = new LinearLayout(context);
        selectionPane.setOrientation(LinearLayout.HORIZONTAL);

        /* Create icon buttons. */
        Bitmap icons = resources.iconBitmap;
        Size dim = resources.iconSize;
        final int itemCount = 2;
        View.OnClickListener locationListener =
                new TextInputListener(this, dialog, editText);

        selectionPane.addView(createIconButton(
                context, text.getTextZ(), icons, dim, 301, 300,
                locationListener, Gravity.CENTER), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f / itemCount));
        selectionPane.addView(createIconButton(
                context, text.getTextY(), icons, dim, 331, 300,
                locationListener, Gravity.CENTER), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f / itemCount));

        content.addView(selectionPane, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        /* Create content. */
        DialogFrame panel = new DialogFrame(context, resources);
        panel.addView(content);
        panel.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wrapper = new InputLayout(this, context, dialog);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(panel);
        dialog.setContentView(wrapper);

        /* Always show the keyboard. */
        dialog.getWindow().setSoftInputMode(WindowManager
            .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return dialog;
    }

    /**
     * Builds a level selection dialog.
     *
     * @return the dialog
     */
    public Dialog showLevelDialog() {
        /* Create dialog. */
        boolean fullscreen = (resources.window.getAttributes().flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog = new LevelDialog(this, context,
                fullscreen ? R.style.Theme_Popup_Fullscreen : R.style.Theme_Popup);

        /* Create main content. */
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        /* Create selection panel. */
        Bitmap icons = resources.iconBitmap;
        Size dim = resources.iconSize;
        View.OnClickListener locationListener =
                new LevelClickListener(this, dialog);

        content.addView(createIconButton(
                context, resources.strings.getTextW(), icons, dim, 310, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
        content.addView(createIconButton(
                context, resources.strings.getTextY(), icons, dim, 331, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
        content.addView(createIconButton(
                context, resources.strings.getLabelA(), icons, dim, 330, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));

        /* Create content. */
        DialogFrame panel = new LevelPanel(this, context, resources);
        panel.addView(content);
        panel.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wrapper = new LevelLayout(this, context, dialog);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(panel);
        dialog.setContentView(wrapper);

        return dialog;
    }

    /**
     * Builds a speed selection dialog.
     *
     * @return the dialog
     */
    public Dialog showSpeedDialog() {
        /* Create dialog. */
        boolean fullscreen = (resources.window.getAttributes().flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog = new SpeedDialog(this, context,
                fullscreen ? R.style.Theme_Popup_Fullscreen : R.style.Theme_Popup);

        /* Create main content. */
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        /* Create selection panel. */
        Bitmap icons = resources.iconBitmap;
        Size dim = resources.iconSize;
        View.OnClickListener locationListener =
                new SpeedClickListener(this, dialog);

        content.addView(createIconButton(
                context, resources.strings.getTextU(), icons, dim, 329, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
        content.addView(createIconButton(
                context, resources.strings.getTextS(), icons, dim, 320, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
        content.addView(createIconButton(
                context, resources.strings.getTextT(), icons, dim, 321, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));
        content.addView(createIconButton(
                context, resources.strings.getTextV(), icons, dim, 333, 300,
                locationListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f));

        /* Create content. */
        DialogFrame panel = new SpeedPanel(this, context, resources);
        panel.addView(content);
        panel.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wrapper = new SpeedLayout(this, context, dialog);
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(panel);
        dialog.setContentView(wrapper);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 301) {
            /* Exit dialog and notify game scene. */
            this.dismiss();
            this.game.onMenuItemClick(301, view);
        }
        else if (view.getId() == 333) {
            /* Show level dialog. */
            Dialog dialog = this.showLevelDialog();
            dialog.show();
        }
        else if (view.getId() == 317) {
            /* Create new panel. */
            View panel = this.buildOptionsPanel(this.context);
            root.addView(panel);
            root.setInAnimation(slideInFromRight());
            root.setOutAnimation(slideOutToLeft());
            root.getOutAnimation().setAnimationListener(new OptionsAnimationListener(this));

            /* Animate into new view. */
            root.showNext();
        }
    }

    @Override
    protected void onStart() {
        /* Set window dimensions. */
        positionWindow();
    }
}
