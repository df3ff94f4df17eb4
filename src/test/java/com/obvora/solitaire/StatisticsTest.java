package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvora.solitaire.text.LocalizedStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The statistics dialog (toolbar 107) and its popups, driven through the Launcher as it starts.
 * The clock is never moved on, so the licence refusal stays pending.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private Launcher launcher;
    private SolitaireView view;

    /**
     * Starts the program in the given draw mode, scoring and timing, deals the given number of
     * games, loads statistics in which each block of 11 counters holds different figures (block
     * b: wins 3+b, losses 1, longest streaks 2 and 1, current streak 2, best score 700+b,
     * best time 95 s, time 300 s over 3 timed wins, score 1500 over 3 scored wins) and opens the
     * statistics dialog.
     */
    private GameMenuDialog open(int drawMode, int scoring, boolean timed, int deals) throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        view = launcher.view;
        view.options.drawMode = drawMode;
        view.options.scoring = scoring;
        view.options.timed = timed;
        view.options.skipConfirm = true;
        for (int i = 0; i < deals; i++) {
            view.onMenuItemClick(402, null);
            settle();
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int b = 0; b < 12; b++)
            for (long n : new long[] {3 + b, 1, 2, 1, 2, 700 + b, 95, 300, 3, 1500, 3})
                out.writeLong(n);
        view.game.readStats(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        if (deals == 0)
            view.options.applyTo(view);

        view.onMenuItemClick(107, null);
        settle();
        return (GameMenuDialog) view.currentDialog;
    }

    private void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (launcher.view != null)
                launcher.view.boardView.finishAnimations();
        }
    }

    /** Clicks a button of a dialog and returns the dialog shown last afterwards. */
    private Dialog click(Dialog dialog, int id) {
        View button = dialog.findViewById(id);
        assertNotNull("button " + id, button);
        button.performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresOfTheCurrentDrawModeScoringAndTiming() throws Exception {
        // Draw three (variant 1), standard scoring, timed: block 1*6 + 1*2 + 1 = 9.
        GameMenuDialog stats = open(1, 1, true, 0);
        assertTrue(stats.isShowing());

        assertEquals("12", text(stats, 352));
        assertEquals("1", text(stats, 353));
        assertEquals("92%", text(stats, 354));
        assertEquals("2", text(stats, 355));
        assertEquals("1", text(stats, 356));
        assertEquals("2 " + view.app.strings.getTextAK(), text(stats, 357));
        assertEquals("709", text(stats, 351));
        assertEquals("500", text(stats, 373));
        assertEquals("1:35", text(stats, 350));
        assertEquals("1:40", text(stats, 374));

        // Untimed Vegas shows no times and no average score, and the best winnings in dollars.
        stats.dismiss();
        stats = open(0, 2, false, 0);
        assertEquals("7", text(stats, 352));
        assertEquals("$704", text(stats, 351));
        assertNull(stats.findViewById(350));
        assertNull(stats.findViewById(373));
        assertNull(stats.findViewById(374));

        // 301 closes the dialog and hands the click on.
        stats.findViewById(301).performClick();
        settle();
        assertTrue(!stats.isShowing());
        assertNull(view.currentDialog);
    }

    @Test
    public void resetsTheStatisticsAndTheVegasWinnings() throws Exception {
        // Two Vegas deals: the winnings are down 2 x 52, and the second game is in progress.
        GameMenuDialog stats = open(0, 2, true, 2);
        assertEquals("-$104", text(stats, 349));
        long[] drawThree = view.game.getStats(1, 2, true);

        // Menu 333, reset 310, then the winnings alone (340): the game on the table counts from
        // its own stake again, and the figures stay.
        Dialog menu = click(stats, 333);
        Dialog reset = click(menu, 310);
        assertTrue(reset instanceof ModeDialog);
        assertTrue(((RadioButton) reset.findViewById(341)).isChecked());
        reset.findViewById(340).performClick();
        Dialog message = click(reset, 310);
        assertTrue(message instanceof MessageDialog);
        assertEquals(-52, view.game.getScore());
        assertEquals("-$52", text(stats, 349));
        assertEquals("8", text(stats, 352));

        // Back closes the answer; then everything (341, preselected) clears the figures of this
        // mode only.
        message.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!message.isShowing());
        click(click(click(stats, 333), 310), 310);
        assertEquals("0", text(stats, 352));
        assertEquals("0", text(stats, 353));
        assertEquals("0%", text(stats, 354));
        assertEquals("0", text(stats, 357));
        assertEquals("--:--", text(stats, 350));
        assertEquals(drawThree[0], view.game.getStats(1, 2, true)[0]);

        // Without Vegas there are no radios, and the reset keeps the score of the game on the table.
        stats.dismiss();
        stats = open(0, 1, false, 0);
        reset = click(click(stats, 333), 310);
        assertNull(reset.findViewById(340));
        click(reset, 310);
        assertEquals("0", text(stats, 352));
        assertEquals(3, view.game.getStats(0, 0, false)[0]);
    }

    @Test
    public void sharesTheSummaryThroughEachService() throws Exception {
        // No scoring, untimed, draw one (block 0: 3 won, 1 lost); a game is on the table.
        GameMenuDialog stats = open(0, 0, false, 1);
        LocalizedStrings strings = view.app.strings;
        String deal = String.valueOf(view.game.getDeal().getGameNumber());
        String won = strings.getTextAByFlag(false) + "3";
        click(stats, 317);

        // Each caption of the share popup names the service its button opens, in every language.
        Dialog popup = click(stats, 397);
        assertEquals(strings.getFacebookText(), caption(popup, 329));
        assertEquals(strings.getTwitterText(), caption(popup, 320));
        assertEquals(strings.getEmailText(), caption(popup, 321));
        assertEquals(strings.getGooglePlusText(), caption(popup, 333));
        popup.dismiss();
        for (String language : new String[] {"es", "bg"}) {
            LocalizedStrings table = LocalizedStrings.forLocale(language);
            assertEquals(table.getFacebookText() + table.getTwitterText() + table.getEmailText() + table.getGooglePlusText(),
                    table.getTextU() + table.getTextS() + table.getTextT() + table.getTextV());
        }

        // 329 Facebook: several lines in the feed dialog's description.
        click(click(stats, 397), 329);
        Intent feed = chosen();
        assertEquals(Intent.ACTION_VIEW, feed.getAction());
        String description = Uri.parse(feed.getDataString()).getQueryParameter("description");
        assertTrue(description, description.contains(won) && description.contains(deal) && description.contains("\n"));

        // 320 Twitter: the short form on one line.
        click(click(stats, 397), 320);
        String tweet = Uri.parse(chosen().getDataString()).getQueryParameter("text");
        String shortForm = strings.getTextAByFlag(true) + "3-" + strings.getTextBByFlag(true) + "1";
        assertTrue(tweet, tweet.contains(shortForm) && tweet.contains(deal) && !tweet.contains("\n"));

        // 321 email: HTML, whose line breaks reach the mail as lines.
        click(click(stats, 397), 321);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains(won) && body.contains("\n") && !body.contains("<br/>"));

        // 333 Google+: several lines.
        click(click(stats, 397), 333);
        Intent plus = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        String post = plus.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(post, post.contains(won + ", ") && post.contains(deal + "\n"));

        // Unchecking the deal-number row (the first check box) leaves the number out.
        stats.findViewById(61501).performClick();
        click(click(stats, 397), 320);
        tweet = Uri.parse(chosen().getDataString()).getQueryParameter("text");
        assertTrue(tweet, tweet.contains(shortForm) && !tweet.contains(deal));

        // 381 slides back to the statistics and drops the panel.
        click(stats, 381);
        assertNull(stats.findViewById(61500));
        assertNotNull(stats.findViewById(61000));
    }

    @Test
    public void answersWhetherATypedDealCanBeWonAndExplainsTheFigures() throws Exception {
        GameMenuDialog stats = open(0, 0, false, 0);
        int winnable = 1;
        while (!view.game.isSolvable(winnable))
            winnable++;

        Dialog input = click(click(stats, 333), 331);
        ((EditText) find(input.getWindow().getDecorView(), EditText.class)).setText(String.valueOf(winnable));
        Dialog answer = click(input, 331);
        assertTrue(answer instanceof MessageDialog);
        assertTrue(messageOf(answer).contains(String.valueOf(winnable)));

        input = click(click(stats, 333), 331);
        ((EditText) find(input.getWindow().getDecorView(), EditText.class)).setText("-5");
        answer = click(input, 331);
        assertEquals(view.app.strings.getNotSolvableText(), messageOf(answer));

        answer = click(click(stats, 333), 330);
        assertTrue(answer instanceof TextDialog);
        assertEquals(view.app.strings.getTextBa(), messageOf(answer));
    }

    private Intent chosen() {
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The caption drawn over the button with the id, beside its icon. */
    private static String caption(Dialog dialog, int id) {
        View cell = ((android.view.ViewGroup) dialog.findViewById(id).getParent()).getChildAt(1);
        return ((TextView) find(cell, TextView.class)).getText().toString();
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) find(dialog.getWindow().getDecorView(), TextView.class)).getText().toString();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root))
            return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
