package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvora.solitaire.tools.DealSolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the game model's jobs, on SolitaireGame itself: where a card may go, scoring and
 * recycle limits, the undo and redo history, the saved state, and the solvable-deal tables.
 * Card ids are suit * 13 + rank - 1 (suits: 0 clubs, 1 diamonds, 2 hearts, 3 spades).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private static int card(int suit, int rank) {
        return suit * 13 + rank - 1;
    }

    private static final int A_D = card(1, 1), TWO_D = card(1, 2), SEVEN_H = card(2, 7), EIGHT_S = card(3, 8),
            NINE_C = card(0, 9);

    private SolitaireGame game;

    /** A dealt game in the given draw mode (0 one, 1 three) and scoring (0 none, 1 standard, 2 Vegas). */
    private SolitaireGame deal(int variant, int level) {
        game = new SolitaireGame(RuntimeEnvironment.getApplication().getResources());
        game.setVariant(variant, level, false, false);
        game.reset();
        game.newDeal(true, 1234);
        return game;
    }

    /** Empties every pile, then puts the cards (bottom first) on the piles: {pile, card, card...}. */
    private void lay(int[]... piles) {
        for (int i = 0; i < 20; i++)
            pile(i).clear();
        for (int[] p : piles)
            for (int i = 1; i < p.length; i++)
                pile(p[0]).push(p[i]);
    }

    private IntStack pile(int i) {
        return game.getCards().getPile(i);
    }

    private void move(int from, int to) {
        game.dropOnPile(from, false);
        game.tapPile(to);
    }

    private void undo() {
        Move m = game.getCurrentMove();
        game.dropOnPile(m.to, true);
        game.tapPile(m.from);
    }

    private String targets(int from) {
        StringBuilder sb = new StringBuilder();
        CardSource moves = game.findMoves(from);
        Move m = new Move(0, 0, 0);
        for (int i = 0; i < moves.size(); i++) {
            moves.get(i, m);
            sb.append(m.to).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void eachPileKindTakesOnlyItsCards() {
        deal(0, 0);
        // Column 9 is empty but hides a card; column 10 is empty with nothing hidden.
        lay(new int[] { 6, EIGHT_S }, new int[] { 7, SEVEN_H }, new int[] { 8, card(1, 8) }, new int[] { 16, card(1, 5) },
                new int[] { 12, card(0, 13) }, new int[] { 2, card(2, 1), card(2, 2) }, new int[] { 11, card(2, 3) },
                new int[] { 1, A_D });
        assertEquals("6", targets(7));
        assertEquals("10", targets(12));
        assertEquals("2", targets(11));
        assertEquals("3 4 5", targets(1));

        // A tap on a pile that does not take the card puts it back.
        game.dropOnPile(7, false);
        assertEquals(2, game.getState());
        game.tapPile(8);
        assertEquals(1, game.getState());
        assertEquals(SEVEN_H, pile(7).peek());
        assertNull(game.getCurrentMove());

        move(7, 6);
        assertEquals(SEVEN_H, pile(6).peek());
        assertEquals(0, pile(7).size());

        // The hidden card of an empty column turns up as a move of its own.
        move(9, 9);
        assertEquals(card(1, 5), pile(9).peek());
        assertEquals(0, pile(16).size());
        Move flip = game.getCurrentMove();
        assertEquals(9, flip.from);
        assertEquals(9, flip.to);
    }

    @Test
    public void scoringAndRecycleLimits() {
        // Standard, draw one: +10 to a foundation, +5 a flip, -2 per ten seconds, -100 a recycle.
        deal(0, 1);
        lay(new int[] { 1, NINE_C, A_D }, new int[] { 13, EIGHT_S });
        move(1, 2);
        assertEquals(10, game.getScore());
        move(6, 6);
        assertEquals(15, game.getScore());
        for (int i = 0; i < 10; i++)
            game.tick();
        assertEquals(13, game.getScore());
        game.dropOnPile(0, false);
        assertEquals(1, pile(0).size());
        assertEquals(0, game.getScore());
        move(0, 1);
        game.dropOnPile(0, false);
        assertEquals(1, pile(0).size());

        // Vegas, draw one: -52 a deal, +5 a foundation card, and no recycle.
        deal(0, 2);
        assertEquals(-52, game.getScore());
        lay(new int[] { 1, NINE_C, A_D });
        move(1, 2);
        assertEquals(-47, game.getScore());
        assertFalse(game.isPlayable());
        game.dropOnPile(0, false);
        assertEquals(1, pile(1).size());

        // Vegas, draw three: two recycles.
        deal(1, 2);
        lay(new int[] { 1, NINE_C });
        for (int i = 0; i < 2; i++) {
            game.dropOnPile(0, false);
            assertEquals(0, pile(1).size());
            move(0, 1);
        }
        assertFalse(game.isPlayable());
        game.dropOnPile(0, false);
        assertEquals(1, pile(1).size());

        // Standard, draw three: two free recycles, then -20 each.
        deal(1, 1);
        lay(new int[] { 1, NINE_C, card(0, 1), A_D });
        move(1, 2);
        move(1, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(20, game.getScore());
            game.dropOnPile(0, false);
            move(0, 1);
        }
        assertEquals(0, game.getScore());
    }

    @Test
    public void undoAndRedoFollowTheHistory() {
        deal(0, 1);
        lay(new int[] { 1, TWO_D, A_D }, new int[] { 6, card(3, 3) });
        move(1, 2);
        move(1, 2);
        assertEquals(20, game.getScore());

        // Each undo takes the move's points back and 2 more.
        undo();
        assertEquals(TWO_D, pile(1).peek());
        assertEquals(8, game.getScore());
        Move next = game.getNextMove();
        assertEquals(1, next.from);
        assertEquals(TWO_D, next.card);

        // Playing the undone move again is its redo; another move drops it.
        move(1, 2);
        assertNull(game.getNextMove());
        assertEquals(18, game.getScore());
        undo();
        move(1, 6);
        assertNull(game.getNextMove());
        assertEquals(6, game.getCurrentMove().to);

        // Undo of a recycle and of a flip.
        deal(0, 0);
        lay(new int[] { 1, NINE_C }, new int[] { 13, EIGHT_S });
        game.dropOnPile(0, false);
        assertTrue(game.getCurrentMove().card < 0);
        undo();
        assertEquals(NINE_C, pile(1).peek());
        assertEquals(0, pile(0).size());
        move(6, 6);
        undo();
        assertEquals(0, pile(6).size());
        assertEquals(EIGHT_S, pile(13).peek());
    }

    @Test
    public void theSavedStateLoadsBackTheSameGame() throws Exception {
        deal(1, 1);
        move(0, 1);
        move(0, 1);
        undo();
        game.tick();
        String[] before = snapshot(game);

        SolitaireGame loaded = new SolitaireGame(null);
        loaded.readState(new DataInputStream(new ByteArrayInputStream(save(game))), 17);
        assertEquals(4, loaded.getState());
        assertEquals(Arrays.asList(before), Arrays.asList(snapshot(loaded)));
        assertTrue(game.getNextMove().isSame(loaded.getNextMove()));
        loaded.resumeGame();
        assertEquals(1, loaded.getState());

        // A game given up counts as lost, and an idle game keeps its counters and deal number.
        game.reset();
        loaded = new SolitaireGame(null);
        loaded.readState(new DataInputStream(new ByteArrayInputStream(save(game))), 17);
        assertEquals(0, loaded.getState());
        assertEquals(1, loaded.getStats(1, 1, false)[1]);
        assertEquals(1234, loaded.getDeal().getGameNumber());
    }

    private static byte[] save(SolitaireGame g) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        g.writeState(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    private static String[] snapshot(SolitaireGame g) {
        StringBuilder piles = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            IntStack p = g.getCards().getPile(i);
            for (int n = 0; n < p.size(); n++)
                piles.append(p.get(n)).append(',');
            piles.append('|');
        }
        Move m = g.getCurrentMove();
        return new String[] { piles.toString(), "deal " + g.getDeal().getGameNumber(), "variant " + g.getVariant(),
                "level " + g.getLevel(), "score " + g.getScore(), "time " + g.getElapsedSeconds(),
                "move " + m.from + " " + m.to + " " + m.card };
    }

    @Test
    public void theTablesMarkDealsTheGameLetsBeWon() throws Exception {
        SolitaireGame tables = deal(1, 0);
        // The game reads all of solv3: it marks as many deals as the file has bits.
        byte[] file = Files.readAllBytes(Paths.get("src/main/res/raw/solv3"));
        int bits = 0, marked = 0;
        for (byte b : file)
            bits += Integer.bitCount(b & 0xff);
        for (int n = 1; n <= 1000000; n++)
            if (tables.isSolvable(n))
                marked++;
        assertEquals(bits, marked);
        assertTrue(bits > 1000);

        for (int draw : new int[] { 1, 3 }) {
            int found = 0;
            for (int n = 1; found < 2; n++) {
                tables.setVariant(1, 0, false, false);
                boolean inSolv3 = tables.isSolvable(n);
                tables.setVariant(0, 0, false, false);
                if (draw == 3 ? !inSolv3 : inSolv3 || !tables.isSolvable(n))
                    continue;
                found++;
                List<Move> moves = DealSolver.solve(n, draw, 20000);
                assertNotNull("deal " + n, moves);
                deal(draw == 1 ? 0 : 1, 0);
                game.newDeal(true, n);
                play(moves);
                assertEquals("deal " + n + " draw " + draw, 3, game.getState());
            }
        }
    }

    /** Plays the solver's moves through the game's own lift and tap, turning up bare columns. */
    private void play(List<Move> moves) {
        Move hint = new Move(0, 0, 0);
        for (Move m : moves) {
            if (m.from == 0) {
                game.dropOnPile(0, false);
                if (game.getState() == 5)
                    game.tapPile(1);
            } else {
                int from = m.from;
                for (int f = 2; f < 6 && from == 2; f++)
                    if (pile(f).size() > 0 && pile(f).peek() == m.card)
                        from = f;
                do
                    game.dropOnPile(from, false);
                while (game.getState() == 2 && game.getStock().peek() != m.card);
                assertEquals(2, game.getState());
                int to = m.to;
                CardSource hints = game.getHintMoves();
                for (int i = 0; i < hints.size() && to == 2; i++) {
                    hints.get(i, hint);
                    if (hint.to >= 2 && hint.to < 6)
                        to = hint.to;
                }
                game.tapPile(to);
            }
            for (int c = 6; c < 13; c++)
                if (pile(c).size() == 0 && pile(c + 7).size() > 0)
                    move(c, c);
        }
    }
}
