package com.obvora.solitaire;

/**
 * A playing card: suit is the column of the card sheets (0 clubs, 1 diamonds, 2 hearts, 3 spades),
 * rank runs from 1 (ace) to 13 (king), and colour is 1 for the red suits, 0 for the black ones.
 */
public class Card {

    public final int suit;

    public final int rank;

    public final int colour;

    public Card(int suit, int rank, int colour) {

        this.suit = suit;
        this.rank = rank;
        this.colour = colour;

    }

}
