/*
 * Drives the Launcher activity under Robolectric and checks results through the SolitaireView it
 * holds. Commands go in through onMenuItemClick with a null view, dialogs are answered by clicking
 * their buttons, and the stock gets real touch events. settle after each action runs the main
 * looper and finishes board animations, so the assertions see final piles. Layouts are compared as
 * strings of card ids per pile, which shows whether a deal is reproduced exactly.
 */
package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvora.common.core.Point;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the game model, each through the view the Launcher builds: dealing, deal
 * numbers and the solvable check, the scoring and draw modes, and keeping a game across a pause.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModelTest {

    /**
     * Kept so a test can pause, stop and destroy the activity and then build a new one.
     */
    private ActivityController<Launcher> controller;
    private SolitaireView view;

    private void start() {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        // The view is read only after settling, so it is the one in place once startup work has
        // run.
        view = controller.get().view;
    }

    private void settle() {
        // Repeats idle-then-finish five times so work posted during one pass runs in the next; the
        // null check skips finishing while the activity has no view yet.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (controller.get().view != null)
                controller.get().view.boardView.finishAnimations();
        }
    }

    private void command(int id) {
        view.onMenuItemClick(id, null);
        settle();
    }

    /** Clicks a button of a dialog and returns the dialog shown last afterwards. */
    private Dialog click(Dialog dialog, int id) {
        // The id is looked up in this dialog's decor view; the dialog returned may be a new one
        // that the click opened.
        dialog.getWindow().getDecorView().findViewById(id).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search for the first EditText, or null when the tree holds none.
     */
    private static EditText numberField(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = numberField(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    private IntStack pile(int i) {
        return view.game.getCards().getPile(i);
    }

    /** Every pile's card ids, bottom first. */
    private String layout() {
        StringBuilder sb = new StringBuilder();
        // Piles 0 to 19; every pile ends with '|', so an empty pile still marks its place and two
        // layouts compare pile by pile.
        for (int i = 0; i < 20; i++) {
            for (int n = 0; n < pile(i).size(); n++)
                sb.append(pile(i).get(n)).append(',');
            sb.append('|');
        }
        return sb.toString();
    }

    /** A tap on the stock, as the player's finger gives it. */
    private void tapStock() {
        // Sends a down and an up at the same instant, at the centre of pile 0's card area; each
        // event is recycled once handled.
        BoardRenderer board = (BoardRenderer) view.boardView;
        Point p = board.getPilePosition(0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent e = MotionEvent.obtain(now, now, action, p.x + BoardRenderer.cardSize.width / 2,
                    p.y + BoardRenderer.cardSize.height / 2, 0);
            view.onTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    @Test
    public void aNewGameDealsTwentyFourStockCardsAndSevenColumns() {
        start();
        command(402);
        assertEquals(1, view.game.getState());
        assertEquals(24, pile(0).size());
        for (int i = 1; i < 6; i++)
            assertEquals(0, pile(i).size());
        Set<Integer> cards = new HashSet<Integer>();
        // For c from 0 to 6, pile 6+c holds one card and pile 13+c holds c cards: 24 + 7 +
        // (0+1+...+6 = 21) = 52, and the id set checks that all 52 are distinct.
        for (int c = 0; c < 7; c++) {
            assertEquals(1, pile(6 + c).size());
            assertEquals(c, pile(13 + c).size());
        }
        for (int i = 0; i < 20; i++)
            for (int n = 0; n < pile(i).size(); n++)
                cards.add(pile(i).get(n));
        assertEquals(52, cards.size());
        // "Solvable deals only" is on by default, so the number is one the tables mark.
        assertTrue(view.game.isSolvable(view.game.getDeal().getGameNumber()));
    }

    @Test
    public void aDealNumberGivesTheSameLayoutAgain() {
        start();
        int n = 500;
        // Looks from 500 up for a number whose successor is also solvable, so the later
        // next-number step lands on a deal the tables mark as well.
        while (!view.game.isSolvable(n + 1))
            n++;
        view.getOptions().dealNumber = n;
        command(-2);
        assertEquals(n, view.game.getDeal().getGameNumber());
        String first = layout();

        tapStock();
        // The draw changes the layout, so the equality after the restart shows the deal was
        // rebuilt.
        assertNotEquals(first, layout());
        // Restart, from the new-game popup.
        command(102);
        click(ShadowDialog.getLatestDialog(), 404);
        assertEquals(first, layout());
        assertNull(view.game.getCurrentMove());

        command(-22); // the next number
        assertEquals(n + 1, view.game.getDeal().getGameNumber());
        assertNotEquals(first, layout());

        view.getOptions().dealNumber = n;
        command(-2);
        assertEquals(first, layout());
    }

    @Test
    public void aChosenNumberTheTablesDoNotMarkIsQuestioned() {
        start();
        int n = 500;
        // The first number from 500 up that the tables do not mark.
        while (view.game.isSolvable(n))
            n++;
        command(405);
        Dialog chooser = ShadowDialog.getLatestDialog();
        numberField(chooser.getWindow().getDecorView()).setText(String.valueOf(n));
        Dialog question = click(chooser, 2);
        assertTrue(question instanceof NotSolvableDialog);
        assertTrue(question.isShowing());
        // The game state is still 0 while the question waits, as nothing has been dealt.
        assertEquals(0, view.game.getState());

        // Continue deals it all the same.
        click(question, 2);
        assertFalse(question.isShowing());
        assertEquals(1, view.game.getState());
        assertEquals(n, view.game.getDeal().getGameNumber());
    }

    @Test
    public void scoringDrawModeAndTimingFollowTheOptions() {
        start();
        Options options = view.getOptions();
        options.scoring = 2;
        options.drawMode = 1;
        options.timed = true;
        options.skipConfirm = true;
        command(402);
        assertEquals(2, view.game.getLevel());
        assertTrue(view.game.isTimed());
        assertEquals(-52, view.game.getScore());
        tapStock();
        // With drawMode 1 one tap takes three stock cards, 24 to 21; with drawMode 0 below it
        // takes one, 24 to 23.
        assertEquals(21, pile(0).size());
        int winnings = view.game.getScore();

        // Standard scoring starts at 0 and keeps the Vegas winnings aside for the next Vegas game.
        options.scoring = 1;
        options.drawMode = 0;
        options.timed = false;
        command(402);
        assertEquals(1, view.game.getLevel());
        assertFalse(view.game.isTimed());
        assertEquals(0, view.game.getScore());
        tapStock();
        assertEquals(23, pile(0).size());

        options.scoring = 0;
        command(402);
        assertFalse(view.game.isScored());

        options.scoring = 2;
        command(402);
        // The kept winnings carry over: the new Vegas game starts at the earlier score less 52.
        assertEquals(winnings - 52, view.game.getScore());
    }

    @Test
    public void aGameInProgressIsKeptAcrossAPause() {
        start();
        view.getOptions().drawMode = 1;
        view.getOptions().autoPlay = false;
        command(402);
        tapStock();
        String played = layout();
        int number = view.game.getDeal().getGameNumber();
        Move drawn = view.game.getCurrentMove();

        // The whole activity is torn down; the checks below pass only if the game outlives it.
        controller.pause().stop().destroy();
        start();
        assertEquals(played, layout());
        assertEquals(number, view.game.getDeal().getGameNumber());
        assertTrue(drawn.isSame(view.game.getCurrentMove()));
        assertEquals(1, view.game.getVariant());
        assertFalse(view.getOptions().autoPlay);

        // The restored game goes on, and its history still undoes.
        assertEquals(1, view.game.getState());
        command(118);
        // After command 118 the stock is back to its full 24, so the one draw is still in the
        // restored history.
        assertEquals(24, pile(0).size());
    }
}
