package com.obvora.solitaire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The deal: a number from 1 to 1000000 and that number's order of the 52 cards. Card id n is suit
 * n / 13 and rank n % 13 + 1; a java.util.Random seeded with the number shuffles the ids, so one
 * number always gives one layout, which the solvable-deal tables res/raw/solv1 and solv3 rely on.
 */
public class CardLookup {

    private static final Card[] CARDS = new Card[52];

    static {

        for (int id = 0; id < 52; id++) {

            int suit = id / 13;
            CARDS[id] = new Card(suit, id % 13 + 1, (suit == 1 || suit == 2) ? 1 : 0);

        }

    }

    private final Random random = new Random();

    private final int[] order = new int[52];

    private int number = 1;

    private int next;

    /**
     * With change false the current number is dealt again from its first card; with change true
     * number is dealt, or a random number when it is 0.
     */
    public void deal(boolean change, int number) {

        if (change)
            this.number = (number != 0) ? number : random.nextInt(1000000) + 1;

        Random shuffle = new Random(this.number);

        for (int i = 0; i < 52; i++)
            order[i] = i;

        for (int i = 51; i > 0; i--) {

            int j = shuffle.nextInt(i + 1);
            int t = order[i];
            order[i] = order[j];
            order[j] = t;

        }

        next = 0;

    }

    /**
     * The next card id of the deal's order; 52 calls give every card once.
     */
    public int nextCard() {

        return order[next++];

    }

    public Card cardAt(int id) {

        return CARDS[id];

    }

    public int getGameNumber() {

        return number;

    }

    public void readFrom(DataInputStream dataInput) throws IOException {

        number = dataInput.readInt();

    }

    public void writeTo(DataOutputStream dataOutput) throws IOException {

        dataOutput.writeInt(number);

    }

}
