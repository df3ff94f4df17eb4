/*
 * Robolectric tests that start the Launcher, deal a game through menu item 402, then clear all
 * twenty piles and push a chosen position before driving SolitaireView with synthetic touches, key
 * presses and menu clicks. Each test checks pile contents, the game state, played sounds, dialogs
 * and the board's animator. As the tests use them, pile 0 is the stock, 1 the waste, 2 to 5 the
 * foundations, 6 and up the columns, and 13 holds a hidden card under column 6. The game state
 * reads 1 in play, 2 with cards lifted and 3 once won. Moves animate, so every action is followed
 * by settle() before anything is asserted.
 */
package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obvora.common.core.Point;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The board jobs, each driven through SolitaireView's own touch, key and menu entry points on the
 * view the Launcher builds. Each test deals a game, then lays out a known position on the piles.
 * Card ids are suit * 13 + rank - 1 (suits: 0 clubs, 1 diamonds, 2 hearts, 3 spades).
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    /**
     * Red seven on black eight is the legal move most tests make: 2*13+7-1 = 32 and 3*13+8-1 = 46.
     */
    private static final int SEVEN_HEARTS = card(2, 7);
    private static final int EIGHT_SPADES = card(3, 8);

    /**
     * The controller is kept so the zoom test can tear the activity down and rebuild it; view,
     * game and board are then reread from the new Launcher.
     */
    private ActivityController<Launcher> controller;
    private SolitaireView view;
    private SolitaireGame game;
    private BoardRenderer board;

    /**
     * For example, the ace of clubs is card(0, 1) = 0 and the king of spades is card(3, 13) = 51.
     */
    private static int card(int suit, int rank) {
        return suit * 13 + rank - 1;
    }

    @Before
    public void dealGame() {
        // setup() runs create, start and resume; the idle after it runs whatever those steps
        // posted to the main looper.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        view = controller.get().view;
        game = view.game;
        board = (BoardRenderer) view.boardView;
        // The assert below confirms that item 402 has dealt, with the game in play.
        view.onMenuItemClick(402, null);
        settle();
        assertEquals(1, game.getState());
    }

    private void idle() {
        // Robolectric's main looper is paused, so posted work runs only when the test idles it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Completes the running animations and the work they post. */
    private void settle() {
        // Each round runs posted work and then forces the animations to their end, since a
        // finished animation can post further work that starts another one. A chain longer than
        // five rounds would still be running afterwards.
        for (int i = 0; i < 5; i++) {
            idle();
            view.boardView.finishAnimations();
        }
    }

    /** Empties every pile, then puts the given cards (bottom first) on the given piles. */
    private void lay(int[]... piles) {
        // All twenty piles (0 to 19) are cleared, so no card from the dealt game stays behind next
        // to the laid cards.
        for (int i = 0; i < 20; i++)
            game.getCards().getPile(i).clear();
        // Element 0 of each array is the pile index, and the rest are pushed in order, so the last
        // card given ends up on top.
        for (int[] pile : piles)
            for (int i = 1; i < pile.length; i++)
                game.getCards().getPile(pile[0]).push(pile[i]);
        // The board is redrawn from the model so that the screen positions used by at() match the
        // new piles.
        board.redrawAll();
        settle();
    }

    /**
     * Packs the pile index in front of the cards, e.g. pile(6, 32) gives {6, 32}.
     */
    private static int[] pile(int index, int... cards) {
        int[] result = new int[cards.length + 1];
        result[0] = index;
        System.arraycopy(cards, 0, result, 1, cards.length);
        return result;
    }

    /** The centre of the pile's top card on screen. */
    private Point at(int pile) {
        // Columns fan their cards downward, so for pile 6 and up the top card's y is the last
        // computed position; an empty column or a pile below 6 keeps the slot's own y.
        Point p = board.getPilePosition(pile);
        int y = p.y;
        if (pile >= 6) {
            int[] positions = board.computeCardPositions(pile);
            if (positions.length > 0)
                y = positions[positions.length - 1];
        }
        return new Point(p.x + BoardRenderer.cardSize.width / 2, y + BoardRenderer.cardSize.height / 2);
    }

    private void touch(int action, Point p) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The event comes from MotionEvent's pool
        // and is recycled after the view has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, p.x, p.y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Down and up land at the same point with no time between them, so the view sees a tap, not a
     * drag.
     */
    private void tap(int pile) {
        Point p = at(pile);
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        settle();
    }

    private void key(int code) {
        // Only key down is sent; the view gets no matching key up.
        view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        settle();
    }

    private int top(int pile) {
        return game.getCards().getPile(pile).peek();
    }

    private int size(int pile) {
        return game.getCards().getPile(pile).size();
    }

    /**
     * The shadow records which sound resources were played. The pool is fetched again on every
     * call because a pause drops it.
     */
    private ShadowSoundPool sounds() {
        return shadowOf(view.getSound().pool);
    }

    @Test
    public void dragAndDropMovesTheCardAndDropOnNothingPutsItBack() {
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        Point from = at(6);
        Point to = at(7);
        touch(MotionEvent.ACTION_DOWN, from);
        // Pressing on the seven makes its card the board's lifted layer before any movement.
        assertEquals(game.getDeal().cardAt(SEVEN_HEARTS), board.getLayer());
        // Moving 20 px above the target is enough to turn the press into an active drag.
        touch(MotionEvent.ACTION_MOVE, new Point(to.x, to.y - 20));
        assertTrue(board.isDragActive());
        touch(MotionEvent.ACTION_UP, to);
        settle();
        assertEquals(0, size(6));
        assertEquals(SEVEN_HEARTS, top(7));
        assertEquals(2, size(7));

        // Released over no pile (the free slot between waste and foundations): nothing moves.
        from = at(7);
        Point free = at(2);
        // Stepping one slot (spacing plus card width) left of the first foundation lands in the
        // gap that belongs to no pile.
        free.x -= BoardRenderer.slotSpacing + BoardRenderer.cardSize.width;
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, free);
        touch(MotionEvent.ACTION_UP, free);
        settle();
        assertEquals(1, game.getState());
        assertEquals(SEVEN_HEARTS, top(7));
    }

    @Test
    public void tapMovesWithAndWithoutTapToMoveAndDoubleTapPlaysToTheFoundation() {
        // A double tap on a foundation plays the cards that fit there; one tap does not. (Any
        // tap just before counts as the first of a double tap, so this comes first.)
        view.getOptions().autoPlay = false;
        // All four aces are home and the two of clubs sits in column 6. Auto-play is off, so the
        // two moves only through the double tap on foundation 2.
        lay(pile(2, card(0, 1)), pile(3, card(1, 1)), pile(4, card(2, 1)), pile(5, card(3, 1)), pile(6, card(0, 2)),
                pile(0, card(1, 5)));
        tap(2);
        assertEquals(1, size(6));
        tap(2);
        assertEquals(0, size(6));
        assertEquals(card(0, 2), top(2));

        // With tap-to-move one tap moves the card to its target, from a column or the waste.
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(1, card(3, 6)), pile(0, card(0, 5)));
        tap(6);
        assertEquals(0, size(6));
        assertEquals(SEVEN_HEARTS, top(7));
        // Tapping the waste moves the black six onto the red seven that now tops column 7.
        tap(1);
        assertEquals(0, size(1));
        assertEquals(card(3, 6), top(7));

        // Without tap-to-move the first tap lifts and the second puts down.
        view.getOptions().tapToMove = false;
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        // State 2 shows that the seven is lifted and waiting for a target tap.
        tap(6);
        assertEquals(2, game.getState());
        tap(7);
        assertEquals(1, game.getState());
        assertEquals(SEVEN_HEARTS, top(7));
    }

    @Test
    public void tapOnTheStockDrawsAndOnTheEmptyStockRecyclesTheWaste() {
        // The stock holds a single card. The first tap draws it onto the waste, which then holds 2
        // cards. The second tap, on the now empty stock, turns both back into the stock.
        lay(pile(0, card(0, 5)), pile(1, card(1, 9)), pile(6, card(3, 13)));
        tap(0);
        assertEquals(0, size(0));
        assertEquals(card(0, 5), top(1));
        tap(0);
        assertEquals(2, size(0));
        assertEquals(0, size(1));
        assertTrue(sounds().wasResourcePlayed(R.raw.snd_recycle));
    }

    @Test
    public void aMoveFlipsTheHiddenCardAndPlaysItToTheFoundation() {
        // The ace of spades lies hidden in pile 13 under the seven. Moving the seven turns it up,
        // and auto-play, left at its setting, sends it to one of the four foundations.
        lay(pile(6, SEVEN_HEARTS), pile(13, card(3, 1)), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        tap(6);
        assertEquals(0, size(13));
        assertEquals(0, size(6));
        int onFoundations = 0;
        for (int i = 2; i < 6; i++)
            onFoundations += size(i);
        assertEquals(1, onFoundations);
    }

    @Test
    public void undoAndRedoFromToolbarKeysBackAndSwipe() {
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        tap(6);
        // Item 118 undoes the move and clears the lifted layer; 119 redoes it. The number keys 1
        // and 3 and Back repeat the same undo and redo.
        view.onMenuItemClick(118, null);
        settle();
        assertEquals(SEVEN_HEARTS, top(6));
        assertNull(board.getLayer());
        view.onMenuItemClick(119, null);
        settle();
        assertEquals(SEVEN_HEARTS, top(7));
        key(KeyEvent.KEYCODE_1);
        assertEquals(SEVEN_HEARTS, top(6));
        key(KeyEvent.KEYCODE_3);
        assertEquals(SEVEN_HEARTS, top(7));
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(SEVEN_HEARTS, top(6));

        // A fast swipe to the right on the empty table redoes.
        int y = board.getHeight() - 4;
        touch(MotionEvent.ACTION_DOWN, new Point(4, y));
        touch(MotionEvent.ACTION_UP, new Point(board.getWidth() - 4, y));
        settle();
        assertEquals(SEVEN_HEARTS, top(7));

        // A move that turns up a hidden card, then a draw: two undos take back the draw, then the
        // move with its flip; one redo brings back the move with its flip, the next the draw.
        view.getOptions().autoPlay = false;
        // The stock holds two cards, so after the draw is undone and redone, 2 and then 1 remain
        // in it.
        lay(pile(6, SEVEN_HEARTS), pile(13, card(0, 3)), pile(7, EIGHT_SPADES), pile(0, card(1, 5), card(1, 9)));
        tap(6);
        tap(0);
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_1);
        assertEquals(SEVEN_HEARTS, top(6));
        assertEquals(1, size(13));
        key(KeyEvent.KEYCODE_3);
        assertEquals(SEVEN_HEARTS, top(7));
        assertEquals(card(0, 3), top(6));
        assertEquals(0, size(13));
        assertEquals(2, size(0));
        key(KeyEvent.KEYCODE_3);
        assertEquals(1, size(0));
        assertEquals(card(0, 3), top(6));
    }

    @Test
    public void dpadLiftsMovesAndPutsDownTheCards() {
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES));
        // Puts the keyboard selection on column 6; DPAD_RIGHT then moves it to 7.
        board.setMoves(6);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(2, game.getState());
        assertTrue(sounds().wasResourcePlayed(R.raw.snd_pick));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(7, board.getMoves());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, game.getState());
        assertEquals(SEVEN_HEARTS, top(7));
    }

    @Test
    public void hintShowsTheMovesWithoutPlayingThemOrTheNoMovesDialog() {
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        // The hint starts an animation; after settle the seven is still in column 6 and the game
        // is still in play.
        view.onMenuItemClick(108, null);
        assertTrue(board.getAnimator().isRunning());
        settle();
        assertFalse(board.getAnimator().isRunning());
        assertEquals(SEVEN_HEARTS, top(6));
        assertEquals(1, game.getState());

        // With the stock and waste empty and a queen that takes no seven, the hint ends in a
        // DismissOnKeyDialog.
        lay(pile(6, SEVEN_HEARTS), pile(7, card(3, 12)));
        view.onMenuItemClick(108, null);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DismissOnKeyDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theLastCardHomeWinsWithDialogSoundAndCelebration() throws InterruptedException {
        // Clubs, diamonds and hearts fill foundations 2 to 4 from ace to king, and spades stop at
        // the queen; the spade king waits alone in column 6.
        int[][] piles = new int[5][];
        for (int suit = 0; suit < 4; suit++) {
            int[] cards = new int[suit == 3 ? 12 : 13];
            for (int rank = 1; rank <= cards.length; rank++)
                cards[rank - 1] = card(suit, rank);
            piles[suit] = pile(2 + suit, cards);
        }
        piles[4] = pile(6, card(3, 13));
        lay(piles);
        // Without move animations the win comes at once, and the celebration is left running.
        view.getOptions().animateMoves = false;
        Point king = at(6);
        touch(MotionEvent.ACTION_DOWN, king);
        // No settle follows: with move animations off the win is already recorded when the touch
        // returns.
        touch(MotionEvent.ACTION_UP, king);
        assertEquals(3, game.getState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sounds().wasResourcePlayed(R.raw.snd_win));
        assertTrue(board.getAnimator().isRunning());
        // The first stack's first flight turns it over, and that landing leaves one card behind.
        Thread.sleep(1600);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(12, board.cornerFlyers[0].count);

        // The dialog's new game ends the celebration and deals.
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, game.getState());
    }

    @Test
    public void zoomKeysAndPinchResizeTheCards() {
        float alpha = board.getAlpha();
        int width = BoardRenderer.cardSize.width;
        for (int i = 0; i < 4; i++)
            key(KeyEvent.KEYCODE_ZOOM_OUT);
        // Four presses lower alpha by 0.2 in all, so each zoom-out step is 0.05.
        assertEquals(alpha - 0.2f, board.getAlpha(), 0.001f);
        assertTrue(BoardRenderer.cardSize.width < width);

        // The zoom is kept across a restart.
        alpha = board.getAlpha();
        // The activity is torn down fully and a new one built, so only a saved zoom can bring back
        // the same alpha.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        view = controller.get().view;
        board = (BoardRenderer) view.boardView;
        settle();
        assertEquals(alpha, board.getAlpha(), 0.001f);

        // Two fingers close in: the cards shrink further.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(pinch(now, MotionEvent.ACTION_DOWN, 1, 100));
        // The second finger goes down 200 px right of the first; the pointer index 1 is shifted
        // into the action bits.
        view.onTouchEvent(pinch(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200));
        // The pinch starts only when the fingers stay down over 100 ms.
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.onTouchEvent(pinch(now, MotionEvent.ACTION_MOVE, 2, 200));
        // The span drops from 200 to 120 px, which reads as fingers closing in and shrinks the
        // cards.
        view.onTouchEvent(pinch(now, MotionEvent.ACTION_MOVE, 2, 120));
        settle();
        assertTrue(board.getAlpha() < alpha);
    }

    /** An event with the given number of fingers, the second one span pixels right of the first. */
    private static MotionEvent pinch(long downTime, int action, int count, int span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 40 + i * span;
            coords[i].y = 300;
        }
        // Metastate, button state and flags are 0; x and y precision are 1.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void soundPlaysOnlyWhenOnAndLoadsAgainAfterAPause() {
        // The stock holds two cards, so a draw is still left after the first tap.
        lay(pile(0, card(0, 5), card(0, 6)), pile(6, card(3, 13)));
        tap(0);
        assertTrue(sounds().wasResourcePlayed(R.raw.snd_draw_one));

        controller.pause();
        // Pausing releases the sound pool.
        assertNull(view.getSound().pool);
        controller.resume();
        settle();
        view.getOptions().sound = false;
        tap(0);
        assertEquals(2, size(1));
        // With sound off, the draw still happens (the waste has 2 cards) but no pool is created.
        assertNull(view.getSound().pool);

        view.getOptions().sound = true;
        // A play call with sound on loads the pool again; the snd_fly playback records the loop
        // count of 3.
        view.getSound().playRepeated(11, 3);
        assertNotNull(view.getSound().pool);
        assertEquals(3, sounds().getResourcePlaybacks(R.raw.snd_fly).get(0).loop);
    }

    @Test
    public void pauseCompletesARunningMoveBeforeSaving() {
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        Point p = at(6);
        touch(MotionEvent.ACTION_DOWN, p);
        // No settle here, so the move is still animating when the pause comes.
        touch(MotionEvent.ACTION_UP, p);
        assertTrue(board.getAnimator().isRunning());
        controller.pause();
        // The pause runs the move to its end: the animator stops and the seven is already on
        // column 7.
        assertFalse(board.getAnimator().isRunning());
        assertEquals(1, game.getState());
        assertEquals(SEVEN_HEARTS, top(7));
    }

    @Test
    public void touchesDuringAnAnimationAreReplayedAfterIt() {
        lay(pile(6, SEVEN_HEARTS), pile(7, EIGHT_SPADES), pile(0, card(0, 5)));
        Point p = at(0);
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        assertTrue(board.getAnimator().isRunning());
        // A tap on the seven while the draw still runs.
        Point seven = at(6);
        touch(MotionEvent.ACTION_DOWN, seven);
        touch(MotionEvent.ACTION_UP, seven);
        // The tap made during the draw is held back, so the seven has not moved yet; settle
        // finishes the draw and then replays the tap.
        assertEquals(SEVEN_HEARTS, top(6));
        settle();
        assertEquals(card(0, 5), top(1));
        assertEquals(SEVEN_HEARTS, top(7));
    }
}
