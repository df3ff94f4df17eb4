package com.obvora.solitaire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One move between two piles. card is the card id moved (the deepest card of a run), or a negative
 * code for a recycle of pile 1 into pile 0; a flip of a face-down card has from == to.
 */
public class Move {

    public int from;

    public int to;

    public int card;

    public Move(int from, int to, int card) {

        this.from = from;
        this.to = to;
        this.card = card;

    }

    public void copyTo(Move destination) {

        destination.from = from;
        destination.to = to;
        destination.card = card;

    }

    /**
     * True when other moves the same card between the same two piles, either way; false for null.
     */
    public boolean isSame(Move other) {

        if (other == null || other.card != card)
            return false;

        return (other.from == from && other.to == to) || (other.from == to && other.to == from);

    }

    public void readFrom(DataInputStream dataInput) throws IOException {

        from = dataInput.readInt();
        to = dataInput.readInt();
        card = dataInput.readInt();

    }

    public void writeTo(DataOutputStream dataOutput) throws IOException {

        dataOutput.writeInt(from);
        dataOutput.writeInt(to);
        dataOutput.writeInt(card);

    }

}
