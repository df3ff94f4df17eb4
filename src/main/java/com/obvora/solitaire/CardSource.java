package com.obvora.solitaire;

/**
 * A list of moves with a fixed capacity. add and get copy the fields, so callers may reuse their
 * Move objects.
 */
public class CardSource {

    private final Move[] moves;

    private int count;

    public CardSource(int capacity) {

        moves = new Move[capacity];

        for (int i = 0; i < capacity; i++)
            moves[i] = new Move(0, 0, 0);

    }

    public void add(Move move) {

        move.copyTo(moves[count++]);

    }

    public void get(int i, Move out) {

        moves[i].copyTo(out);

    }

    public void clear() {

        count = 0;

    }

    public int size() {

        return count;

    }

}
