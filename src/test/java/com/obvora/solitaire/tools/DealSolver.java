package com.obvora.solitaire.tools;

import com.obvora.solitaire.Card;
import com.obvora.solitaire.CardLookup;
import com.obvora.solitaire.Move;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Makes the solvable-deal tables res/raw/solv1 (draw one) and solv3 (draw three): a bounded
 * depth-first search plays CardLookup's layout of each deal tried under SolitaireGame's rules with
 * unlimited recycles, and sets bit n % 8 of byte n / 8 only for the deals it wins (deal 1000000 is
 * bit 0). The deals are tried in a spread order, (i * 7919) % 1000000, so the set bits cover the
 * whole range. Usage (after the classes are compiled):
 * java -cp target/classes:target/test-classes com.obvora.solitaire.tools.DealSolver src/main/res/raw 10000 20000
 * (output folder, deals tried, search nodes per deal).
 */
public class DealSolver {
    private static final int[] RANK = new int[52], SUIT = new int[52], COLOUR = new int[52];

    static {
        CardLookup lookup = new CardLookup();
        for (int id = 0; id < 52; id++) {
            Card card = lookup.cardAt(id);
            RANK[id] = card.rank;
            SUIT[id] = card.suit;
            COLOUR[id] = card.colour;
        }
    }

    /** One position: foundation ranks by suit, the columns, and stock plus waste as one sequence. */
    private static final class State {
        int[] found = new int[4];
        int[][] down = new int[7][];
        int[] downCount = new int[7];
        int[][] up = new int[7][20];
        int[] upCount = new int[7];
        // the waste from bottom to top, then the stock from top to bottom; the first w are waste
        int[] seq = new int[24];
        int seqLen, w;
        State copy() {
            State s = new State();
            s.found = found.clone();
            s.down = down;
            s.downCount = downCount.clone();
            for (int c = 0; c < 7; c++)
                s.up[c] = up[c].clone();
            s.upCount = upCount.clone();
            s.seq = seq.clone();
            s.seqLen = seqLen;
            s.w = w;
            return s;
        }
        long hash() {
            long[] cols = new long[7];
            for (int c = 0; c < 7; c++) {
                long h = downCount[c] == 0 ? 99 : down[c][downCount[c] - 1];
                for (int i = 0; i < upCount[c]; i++)
                    h = h * 53 + up[c][i];
                cols[c] = h * 31 + upCount[c];
            }
            Arrays.sort(cols);
            long h = w * 977L + seqLen;
            for (int i = 0; i < 4; i++)
                h = h * 15 + found[i];
            for (int i = 0; i < seqLen; i++)
                h = h * 1000003L + seq[i];
            for (long c : cols)
                h = h * 0x9E3779B97F4A7C15L + c;
            return h;
        }
    }

    private static final RuntimeException GIVE_UP = new RuntimeException("node budget spent");

    private final int draw;
    private final int budget;
    private int nodes;
    private final HashSet<Long> seen = new HashSet<Long>();
    private final List<Move> path = new ArrayList<Move>();

    private DealSolver(int draw, int budget) {
        this.draw = draw;
        this.budget = budget;
    }

    /**
     * The moves that win deal number with draw one (draw 1) or three (draw 3), or null when the
     * search gives up. Move(0, 1, -1) is one tap on the stock (a draw, or a recycle when it is
     * empty), to 2 means a foundation, piles 6..12 are the columns; flips are left out.
     */
    public static List<Move> solve(int number, int draw, int budget) {
        CardLookup lookup = new CardLookup();
        lookup.deal(true, number);
        State s = new State();
        int[] stock = new int[24];
        for (int i = 0; i < 24; i++)
            stock[i] = lookup.nextCard();
        // pile 0 gets its cards pushed in order, so the last one is on top
        s.seqLen = 24;
        for (int i = 0; i < 24; i++)
            s.seq[i] = stock[23 - i];
        for (int c = 0; c < 7; c++) {
            s.up[c][0] = lookup.nextCard();
            s.upCount[c] = 1;
        }
        for (int c = 0; c < 7; c++) {
            s.down[c] = new int[c];
            for (int i = 0; i < c; i++)
                s.down[c][i] = lookup.nextCard();
            s.downCount[c] = c;
        }
        DealSolver solver = new DealSolver(draw, budget);
        try {
            return solver.search(s, 0) ? solver.path : null;
        } catch (RuntimeException e) {
            if (e != GIVE_UP)
                throw e;
            return null;
        }
    }

    private boolean fitsFoundation(State s, int card) {
        return s.found[SUIT[card]] == RANK[card] - 1;
    }

    private boolean fitsColumn(State s, int card, int c) {
        if (s.upCount[c] == 0)
            return s.downCount[c] == 0 && RANK[card] == 13;
        int top = s.up[c][s.upCount[c] - 1];
        return COLOUR[top] != COLOUR[card] && RANK[top] == RANK[card] + 1;
    }

    /** Safe when no card that could still go on it is left outside the foundations. */
    private boolean safe(State s, int card) {
        int r = RANK[card];
        if (r <= 2)
            return true;
        for (int suit = 0; suit < 4; suit++)
            if (COLOUR[suit * 13] != COLOUR[card] && s.found[suit] < r - 1)
                return false;
        return true;
    }

    private void takeFromWaste(State s) {
        System.arraycopy(s.seq, s.w, s.seq, s.w - 1, s.seqLen - s.w);
        s.seqLen--;
        s.w--;
    }

    /** Flips bare columns and plays safe cards up, recording the plays. */
    private void settle(State s) {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int c = 0; c < 7; c++) {
                if (s.upCount[c] == 0 && s.downCount[c] > 0) {
                    s.up[c][0] = s.down[c][--s.downCount[c]];
                    s.upCount[c] = 1;
                }
                if (s.upCount[c] > 0) {
                    int card = s.up[c][s.upCount[c] - 1];
                    if (fitsFoundation(s, card) && safe(s, card)) {
                        s.upCount[c]--;
                        s.found[SUIT[card]]++;
                        path.add(new Move(6 + c, 2, card));
                        changed = true;
                    }
                }
            }
            if (s.w > 0) {
                int card = s.seq[s.w - 1];
                if (fitsFoundation(s, card) && safe(s, card)) {
                    takeFromWaste(s);
                    s.found[SUIT[card]]++;
                    path.add(new Move(1, 2, card));
                    changed = true;
                }
            }
        }
    }

    private boolean search(State s, int depth) {
        int mark = path.size();
        settle(s);
        if (s.found[0] + s.found[1] + s.found[2] + s.found[3] == 52)
            return true;
        if (++nodes > budget)
            throw GIVE_UP;
        if (depth > 300 || !seen.add(s.hash())) {
            truncate(mark);
            return false;
        }
        // columns to foundations, and moves that turn up a face-down card
        for (int c = 0; c < 7; c++) {
            if (s.upCount[c] == 0)
                continue;
            int top = s.up[c][s.upCount[c] - 1];
            if (fitsFoundation(s, top)) {
                State t = s.copy();
                t.upCount[c]--;
                t.found[SUIT[top]]++;
                if (tryMove(t, depth, new Move(6 + c, 2, top)))
                    return true;
            }
        }
        for (int c = 0; c < 7; c++)
            if (s.downCount[c] > 0 && s.upCount[c] > 0 && runMoves(s, c, 0, depth))
                return true;
        // cards reachable by tapping the stock, fewest taps first
        boolean[] seenPosition = new boolean[s.seqLen + 1];
        int p = s.w;
        for (int taps = 0; !seenPosition[p]; taps++) {
            seenPosition[p] = true;
            if (p > 0) {
                int card = s.seq[p - 1];
                if (fitsFoundation(s, card)) {
                    State t = stockTo(s, p);
                    t.found[SUIT[card]]++;
                    if (tryStock(t, depth, taps, new Move(1, 2, card)))
                        return true;
                }
                for (int d = 0; d < 7; d++) {
                    if (fitsColumn(s, card, d)) {
                        State t = stockTo(s, p);
                        t.up[d][t.upCount[d]++] = card;
                        if (tryStock(t, depth, taps, new Move(1, 6 + d, card)))
                            return true;
                        if (RANK[card] == 13)
                            break;
                    }
                }
            }
            p = (p == s.seqLen) ? 0 : Math.min(p + draw, s.seqLen);
        }
        // runs from columns without face-down cards, then cards back from the foundations
        for (int c = 0; c < 7; c++)
            if (s.downCount[c] == 0 && runMoves(s, c, 1, depth))
                return true;
        for (int suit = 0; suit < 4; suit++) {
            if (s.found[suit] < 3)
                continue;
            int card = suit * 13 + s.found[suit] - 1;
            for (int d = 0; d < 7; d++) {
                if (s.upCount[d] > 0 && fitsColumn(s, card, d)) {
                    State t = s.copy();
                    t.found[suit]--;
                    t.up[d][t.upCount[d]++] = card;
                    if (tryMove(t, depth, new Move(2, 6 + d, card)))
                        return true;
                }
            }
        }
        truncate(mark);
        return false;
    }

    /**
     * Moves of runs from column c. Mode 0: the whole face-up run, uncovering a face-down card.
     * Mode 1: a run from a column with nothing face down, either all of it onto another card
     * (emptying the column) or part of it when the card left on top can then go up.
     */
    private boolean runMoves(State s, int c, int mode, int depth) {
        for (int i = 0; i < s.upCount[c]; i++) {
            if (mode == 0 && i > 0)
                break;
            int base = s.up[c][i];
            boolean partialUseful = i > 0 && fitsFoundation(s, s.up[c][i - 1]);
            for (int d = 0; d < 7; d++) {
                if (d == c || !fitsColumn(s, base, d))
                    continue;
                if (mode == 1 && (s.upCount[d] == 0 || (i > 0 && !partialUseful)))
                    continue;
                State t = s.copy();
                int n = s.upCount[c] - i;
                System.arraycopy(s.up[c], i, t.up[d], t.upCount[d], n);
                t.upCount[d] += n;
                t.upCount[c] = i;
                if (tryMove(t, depth, new Move(6 + c, 6 + d, base)))
                    return true;
                if (s.upCount[d] == 0)
                    break;
            }
        }
        return false;
    }

    /** A copy of s with the stock tapped to position p and the waste top taken. */
    private State stockTo(State s, int p) {
        State t = s.copy();
        t.w = p;
        takeFromWaste(t);
        return t;
    }

    private boolean tryStock(State t, int depth, int taps, Move play) {
        int before = path.size();
        for (int i = 0; i < taps; i++)
            path.add(new Move(0, 1, -1));
        if (tryMove(t, depth, play))
            return true;
        truncate(before);
        return false;
    }

    private boolean tryMove(State t, int depth, Move move) {
        int before = path.size();
        path.add(move);
        if (search(t, depth + 1))
            return true;
        truncate(before);
        return false;
    }

    private void truncate(int size) {
        while (path.size() > size)
            path.remove(path.size() - 1);
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]);
        int deals = args.length > 1 ? Integer.parseInt(args[1]) : 10000;
        int budget = args.length > 2 ? Integer.parseInt(args[2]) : 20000;
        for (int draw : new int[] { 1, 3 }) {
            byte[] table = new byte[125000];
            int solved = 0;
            long start = System.currentTimeMillis();
            for (int i = 0; i < deals; i++) {
                int n = (int) ((long) i * 7919 % 1000000);
                if (solve(n == 0 ? 1000000 : n, draw, budget) != null) {
                    table[n / 8] |= 1 << (n % 8);
                    solved++;
                }
            }
            FileOutputStream out = new FileOutputStream(new File(dir, "solv" + draw));
            out.write(table);
            out.close();
            System.out.println("solv" + draw + ": " + solved + " of " + deals + " deals solved in "
                    + (System.currentTimeMillis() - start) / 1000 + " s");
        }
    }
}
