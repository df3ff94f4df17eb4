package com.obvora.solitaire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The 20 piles of a game. Each pile's kind is its IntStack capacity: 0 the stock (pile 0), 1 the
 * waste (pile 1), 2 the foundations (2..5), 3 the face-up tableau (6..12) and 4 the face-down
 * cards under tableau pile i, at i - 6 + 13 (13..19).
 */
public class Board {

    private final IntStack[] piles = new IntStack[20];

    public Board() {

        for (int i = 0; i < piles.length; i++) {

            int kind = (i < 2) ? i : (i < 6) ? 2 : (i < 13) ? 3 : 4;
            piles[i] = new IntStack(kind, 52);

        }

    }

    public IntStack getPile(int i) {

        return piles[i];

    }

    public void clear() {

        for (IntStack pile : piles)
            pile.clear();

    }

    /**
     * Empties the foundations once the win animation has carried their cards away.
     */
    public void refreshState() {

        for (int i = 2; i < 6; i++)
            piles[i].clear();

    }

    public void readFrom(DataInputStream dataInput) throws IOException {

        for (IntStack pile : piles)
            pile.readFrom(dataInput);

    }

    public void writeTo(DataOutputStream dataOutput) throws IOException {

        for (IntStack pile : piles)
            pile.writeTo(dataOutput);

    }

}
