/*
 * Drives the Launcher activity under Robolectric and checks its visible jobs through the real
 * views: the toolbar buttons, the new-game, deal-number, quit, options, help, about and win
 * popups, the intents those popups start, and the full-screen window flag. Each test begins with
 * start, which builds the activity, lets the refused licence check run, drains the intents started
 * so far and settles posted work; the helpers below then rely on the launcher and view fields it
 * fills. Most steps click a view found by a numeric id and settle before asserting, and popups are
 * reached as the latest dialog, so each check reads the popup the previous step opened.
 */
package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvora.solitaire.text.LocalizedStrings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The jobs of the activity, the toolbar and the dialogs, each through the Launcher as it starts
 * under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    /**
     * Kept so a test can pause, stop and destroy the activity and then call start again, which
     * builds a fresh activity and replaces launcher and view.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private SolitaireView view;

    private void start() {
        // setup drives the activity through create, start, resume and becoming visible before the
        // test goes on.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // The licence refusal comes (LicenceTest) and finishes the activity, whose views still
        // work; its store page is set aside.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each call pops one recorded intent, so the empty loop body is deliberate: afterwards
        // nextStarted returns only intents the test itself causes.
        while (nextStarted() != null)
            ;
        settle();
        // Read only after settling, so view is the board the launcher holds once start-up work has
        // run.
        view = launcher.view;
    }

    /** Runs what is posted and completes the board's animations, until nothing is left. */
    private void settle() {
        // A fixed ten passes, since finishing animations may post more work that only the next
        // idle runs; anything still posted after the tenth pass stays queued.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The null check lets settle run even when the launcher has no view yet.
            if (launcher.view != null)
                launcher.view.boardView.finishAnimations();
        }
    }

    private void click(View root, int id) {
        View button = root.findViewById(id);
        // Asserting first makes a missing id fail with the id in the message instead of a
        // NullPointerException on the click.
        assertNotNull("button " + id, button);
        // Every click is followed by settle, so callers may assert on the result straight away.
        button.performClick();
        settle();
    }

    private static Dialog latestDialog() {
        // Gives the most recent dialog Robolectric recorded, so a caller must read it right after
        // the step that opens the popup it means.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first, the root before its children, so the list follows the view tree order and
     * get(0) is the first match in that order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                find(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        // Buttons are skipped because Button extends TextView; two labels "A" and "B" give "A|B|".
        for (TextView tv : find(root, TextView.class, new ArrayList<TextView>()))
            if (!(tv instanceof Button))
                sb.append(tv.getText()).append('|');
        return sb.toString();
    }

    /** The texts drawn over the button with the id, each followed by a bar. */
    private static String caption(View root, int id) {
        // Reads the button's parent, so it only works when the label shares a parent with the
        // button; a parent holding the button and one label "Hint" gives "Hint|".
        return texts((View) root.findViewById(id).getParent());
    }

    /** Deals through the new-game popup and draws a card, so the game has a move. */
    private void dealAndDraw() {
        // Item 102 opens the new-game popup and its row 402 deals; with no move yet played, no
        // confirmation comes between.
        view.onMenuItemClick(102, null);
        click(latestDialog().getWindow().getDecorView(), 402);
        // Lifting from pile 0 and tapping pile 1 plays one move, so later checks have a current
        // move for undo, redo and the new-game confirmation.
        view.game.dropOnPile(0, false);
        view.game.tapPile(1);
        assertEquals(1, view.game.getState());
        assertNotNull(view.game.getCurrentMove());
    }

    private Intent nextStarted() {
        // Pops the next recorded intent, or null when none is left.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void startShowsTheTitleWithTheToolbarOpen() {
        start();
        assertNotNull(view);
        assertEquals(0, view.game.getState());
        assertTrue(view.drawerLayout.isDrawerOpen());
        // The game view must be the first child of the drawer content.
        assertSame(view, ((ViewGroup) view.drawerLayout.getContent()).getChildAt(0));
        // The first frame removed the loading overlay above the game view.
        assertEquals(1, ((ViewGroup) view.drawerLayout.getContent()).getChildCount());
        // The toolbar ids the game menu must hold at start.
        for (int id : new int[] {102, 118, 119, 108, 106, 107, 109})
            assertNotNull(view.gameMenu.findViewById(id));
    }

    @Test
    public void toolbarCaptionsFollowTheIdsAndRedoFollowsTheHistory() {
        start();
        LocalizedStrings s = view.app.strings;
        assertEquals(s.getLabelB() + "|", caption(view.gameMenu, 119));
        assertEquals(s.getHintLabel() + "|", caption(view.gameMenu, 108));
        assertEquals(s.getSettingsLabel() + "|", caption(view.gameMenu, 106));
        assertEquals(s.getGamesLabel() + "|", caption(view.gameMenu, 107));

        // The Menu key closes and opens the drawer, which lays the toolbar out again as it opens,
        // so the buttons follow the game.
        dealAndDraw();
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(view.drawerLayout.isDrawerOpen());
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(view.drawerLayout.isDrawerOpen());
        // Advances the main looper clock by 300 ms so work posted with a delay up to that runs
        // before the enabled states are read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // After one draw the hint and undo buttons (108, 118) are enabled and redo (119) is not,
        // since nothing has been undone.
        assertTrue(view.gameMenu.findViewById(108).isEnabled());
        assertTrue(view.gameMenu.findViewById(118).isEnabled());
        assertFalse(view.gameMenu.findViewById(119).isEnabled());
        // Undo clears the current move, which enables redo; redo below brings the move back and
        // disables redo again.
        click(view.gameMenu, 118);
        assertNull(view.game.getCurrentMove());
        assertTrue(view.gameMenu.findViewById(119).isEnabled());
        click(view.gameMenu, 119);
        assertNotNull(view.game.getCurrentMove());
        assertFalse(view.gameMenu.findViewById(119).isEnabled());
    }

    @Test
    public void newGameAsksUnlessToldNotTo() {
        start();
        dealAndDraw();
        view.onMenuItemClick(102, null);
        // With a move on the board, the deal row opens a confirmation instead of dealing, so the
        // current move is still there.
        click(latestDialog().getWindow().getDecorView(), 402);
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof BackKeyDialog);
        assertNotNull(view.game.getCurrentMove());

        // Tick "don't ask again" and start: a fresh deal, and no question next time.
        find(confirm.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>()).get(0).setChecked(true);
        // Id 2 in the confirmation starts the deal and stores the ticked box in the options.
        click(confirm.getWindow().getDecorView(), 2);
        assertTrue(view.getOptions().skipConfirm);
        assertNull(view.game.getCurrentMove());

        view.game.dropOnPile(0, false);
        view.game.tapPile(1);
        view.onMenuItemClick(102, null);
        click(latestDialog().getWindow().getDecorView(), 402);
        // With skipConfirm set, the deal row deals at once and no confirmation replaces the
        // new-game popup as the latest dialog.
        assertTrue(latestDialog() instanceof NewGameDialog);
        assertNull(view.game.getCurrentMove());
    }

    @Test
    public void chooseADealNumber() {
        start();
        int n = 4321;
        // Takes the first deal at or above 4321 that the tables mark solvable, so the accepted
        // number is known ahead of the check.
        while (!view.game.isSolvable(n))
            n++;
        view.onMenuItemClick(102, null);
        click(latestDialog().getWindow().getDecorView(), 405);
        LevelDialog chooser = (LevelDialog) latestDialog();
        EditText field = find(chooser.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0);

        // The number is held to 1..1000000.
        field.setText("9999999");
        // Values above the range give 1000000 and 0 gives 1.
        assertEquals(1000000, chooser.getSelectedNumber());
        field.setText("0");
        assertEquals(1, chooser.getSelectedNumber());

        field.setText(String.valueOf(n));
        // Id 2 accepts; the number goes both to the options and to the game's deal, and the game
        // is then in play (state 1).
        click(chooser.getWindow().getDecorView(), 2);
        assertEquals(n, view.getOptions().dealNumber);
        assertEquals(n, view.game.getDeal().getGameNumber());
        assertEquals(1, view.game.getState());

        // Cancel goes back to the new-game popup.
        view.onMenuItemClick(405, null);
        click(latestDialog().getWindow().getDecorView(), 1);
        assertTrue(latestDialog() instanceof NewGameDialog);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land-mdpi")
    public void quitThenExit() {
        start();
        dealAndDraw();
        view.onMenuItemClick(102, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // In landscape the popup's rows keep their height; the list scrolls instead.
        for (int id : new int[] {404, 405, 400, 403, 401})
            assertEquals(latestDialog().findViewById(402).getHeight(), latestDialog().findViewById(id).getHeight());
        click(latestDialog().getWindow().getDecorView(), 400);
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof QuitConfirmDialog);
        // Id 0 in the quit confirmation ends the game, back to the title state 0.
        click(confirm.getWindow().getDecorView(), 0);
        assertEquals(0, view.game.getState());

        // Exit locks the orientation on that one model before it finishes.
        ShadowBuild.setModel("Nexus One");
        view.onMenuItemClick(102, null);
        click(latestDialog().getWindow().getDecorView(), 403);
        // The orientation lock must be set while the activity is finishing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void optionsAreAppliedAndKept() {
        start();
        view.onMenuItemClick(106, null);
        OptionsDialog dialog = (OptionsDialog) latestDialog();
        View root = dialog.getWindow().getDecorView();
        // Back leaves the options as they were.
        root.findViewById(1001).performClick();
        // Back is pressed after choosing draw three, so a drawMode of 0 shows the choice was
        // dropped.
        dialog.onBackPressed();
        settle();
        assertEquals(0, view.getOptions().drawMode);

        view.onMenuItemClick(106, null);
        root = latestDialog().getWindow().getDecorView();
        root.findViewById(1001).performClick(); // draw three
        root.findViewById(1012).performClick(); // Vegas
        view.getOptions().cardStyle = 2; // no row of its own; accepting gives it to the board
        // Accepting with 201 applies the options: draw three becomes variant 1, Vegas becomes
        // level 2, and the card style becomes the board's card back.
        click(root, 201);
        assertEquals(1, view.getOptions().drawMode);
        assertEquals(1, view.game.getVariant());
        assertEquals(2, view.game.getLevel());
        assertEquals(2, ((BoardRenderer) view.boardView).cardBackId);
        // The options dialog is no longer the view's current dialog once accepted.
        assertNull(view.currentDialog);

        // The options are saved on pause and read back by the next start.
        controller.pause().stop().destroy();
        // A new activity is built here, so the values below come from what was saved when the
        // previous one paused.
        start();
        assertEquals(1, view.getOptions().drawMode);
        assertEquals(2, view.game.getLevel());
        assertEquals(2, ((BoardRenderer) view.boardView).cardBackId);
    }

    @Test
    public void helpShowsThePageOfTheLanguageAndHandlesItsLinks() throws Exception {
        start();
        click(view.gameMenu, 109);
        HelpDialog help = (HelpDialog) latestDialog();
        WebView web = find(help.getWindow().getDecorView(), WebView.class, new ArrayList<WebView>()).get(0);
        // The help popup loads the help page URL of the current strings.
        assertEquals(view.app.strings.getHelpUrl(), shadowOf(web).getLastLoadedUrl());

        // Each language has its page, with the feedback and privacy links.
        for (String language : new String[] {"en", "es", "bg"}) {
            String url = LocalizedStrings.forLocale(language).getHelpUrl();
            assertTrue(url, url.startsWith("file:///android_asset/"));
            // Strips the asset URL prefix to get the path the asset manager opens.
            InputStream in = launcher.getAssets().open(url.substring("file:///android_asset/".length()));
            String page = new String(in.readAllBytes(), "UTF-8");
            assertTrue(page.contains("href=\"mailto:"));
            assertTrue(page.contains("privacy"));
        }

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof MailLinkWebViewClient);
        // A mailto link is handled by the client and starts an intent carrying a SENDTO mail
        // intent under EXTRA_INTENT, with the feedback subject.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:feedback@example.com"));
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(view.app.strings.getFeedbackSubject(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The privacy link is opened with an intent whose data is the link itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/privacy"));
        assertEquals(Uri.parse("https://example.com/privacy"), nextStarted().getData());
        // Any other link is also handled, but no activity is started for it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/other"));
        assertNull(nextStarted());
    }

    @Test
    public void aboutShowsTheVersion() {
        start();
        click(view.gameMenu, 109);
        // Id 11 in the help popup opens the about popup.
        click(latestDialog().getWindow().getDecorView(), 11);
        Dialog about = latestDialog();
        assertTrue(about instanceof DismissOnKeyDialog);
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0"));
    }

    @Test
    public void eachShareButtonOpensTheServiceItsCaptionNames() {
        start();
        dealAndDraw();
        LocalizedStrings s = view.app.strings;
        Dialog win = view.createWinDialog(false);
        win.show();
        View root = win.getWindow().getDecorView();
        // Id 17 in the win popup is clicked before the share buttons are read.
        click(root, 17);

        assertEquals(s.getFacebookText() + "|", caption(root, 29));
        click(root, 29);
        // The link is inside the intent carried under EXTRA_INTENT of the started intent.
        assertTrue(nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString().contains("facebook.com"));

        assertEquals(s.getTwitterText() + "|", caption(root, 20));
        click(root, 20);
        assertTrue(nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString().contains("twitter.com"));

        assertEquals(s.getEmailText() + "|", caption(root, 21));
        click(root, 21);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail text must hold the number of the deal just played.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains(String.valueOf(view.game.getDeal().getGameNumber())));

        assertEquals(s.getGooglePlusText() + "|", caption(root, 33));
        click(root, 33);
        // Unlike the buttons above, this one starts an ACTION_SEND intent directly, with the deal
        // number in its text.
        Intent plus = nextStarted();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(view.game.getDeal().getGameNumber())));
    }

    @Test
    public void rateOpensTheStorePage() {
        start();
        dealAndDraw();
        Dialog win = view.createWinDialog(true);
        win.show();
        // Id 23 in the win popup built with true opens the store page of the package.
        click(win.getWindow().getDecorView(), 23);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.obvora.solitaire"), intent.getData());
    }

    @Test
    public void fullscreenFollowsTheModeAndTheOrientation() {
        start();
        WindowManager.LayoutParams attrs = launcher.getWindow().getAttributes();
        // A portrait size with the default full-screen mode sets the flag, and popups opened then
        // get it too.
        view.onSizeChanged(480, 800, 0, 0);
        assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        view.onMenuItemClick(102, null);
        assertTrue((latestDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        latestDialog().dismiss();

        // Full screen in landscape only.
        view.onMenuItemClick(106, null);
        View root = latestDialog().getWindow().getDecorView();
        // Row 1021 accepted with 201 sets full-screen mode 1.
        root.findViewById(1021).performClick();
        click(root, 201);
        assertEquals(1, view.app.fullscreenMode);
        // 480 by 800 is portrait, so the flag is cleared; 800 by 480 below is landscape, so it is
        // set again.
        view.onSizeChanged(480, 800, 800, 480);
        assertEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view.onSizeChanged(800, 480, 480, 800);
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Never: the popups then open without full screen too.
        view.getOptions().fullscreenMode = 2;
        // Item 201 applies the options as they stand, so the mode set directly on them above takes
        // effect without the dialog.
        view.onMenuItemClick(201, null);
        view.onSizeChanged(800, 480, 800, 480);
        assertEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view.onMenuItemClick(102, null);
        assertEquals(0, latestDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
