/*
 * Holds a pile's x and y offsets, starting at tableauFanStep across and 0 down;
 * MovingCardsRenderer reads offsetY for tableau destinations.
 */
package com.obvora.solitaire;

class PileOffset {

    public int offsetX, offsetY;
    final BoardRenderer game;

    PileOffset(final BoardRenderer game) {
        super();
        this.game = game;
        this.offsetX = BoardRenderer.tableauFanStep;
        this.offsetY = 0;
    }
    
}
