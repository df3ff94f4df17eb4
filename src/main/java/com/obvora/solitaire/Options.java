package com.obvora.solitaire;

import com.obvora.solitaire.text.LocalizedStrings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's settings, kept in the file SolitaireStore ahead of the saved game.
 */
public class Options {

    public boolean animateDeal = true;
    public boolean animateMoves = true;
    public boolean animateWin = true;
    public boolean autoPlay = true;
    public boolean tapToMove = true;

    /** "Don't ask again" of the new-game and quit confirmations. */
    public boolean skipConfirm = false;

    public boolean solvableOnly = true;
    public boolean quickDeal = false;
    public boolean sound = true;
    public boolean timed = false;

    public int ratePromptCounter = 0;
    public int dealNumber = 0;
    public int dealMode = 0;
    public int cardStyle = 0;

    /** 0 picks the card art by size, 1 classic, 2 large. */
    public int deckStyle = 0;

    /** Court card faces 0..2: simple, "en", "fr". */
    public int faceSet = 1;

    /** 0 draw one, 1 draw three. */
    public int drawMode = 0;

    /** 0 none, 1 standard, 2 Vegas. */
    public int scoring = 0;

    /** 0 always full screen, 1 in landscape only, 2 never. */
    public int fullscreenMode = 0;

    /** Zoom from 0 to 1 for each orientation; below 0 means unset. */
    public float portraitScale = -1;
    public float landscapeScale = -1;

    public String language = "en";

    /**
     * Gives the game its draw mode, scoring, timed and solvable flags, and the view its strings and
     * full-screen mode. It runs before the view has its scene and sound, so it touches neither.
     */
    public void applyTo(SolitaireView view) {

        view.game.setVariant(drawMode, scoring, timed, solvableOnly);
        view.app.strings = LocalizedStrings.forLocale(language);
        view.app.fullscreenMode = fullscreenMode;

    }

    public void write(DataOutputStream dataOutput) throws IOException {

        dataOutput.writeBoolean(animateDeal);
        dataOutput.writeBoolean(animateMoves);
        dataOutput.writeBoolean(animateWin);
        dataOutput.writeBoolean(autoPlay);
        dataOutput.writeBoolean(tapToMove);
        dataOutput.writeBoolean(skipConfirm);
        dataOutput.writeBoolean(solvableOnly);
        dataOutput.writeBoolean(quickDeal);
        dataOutput.writeBoolean(sound);
        dataOutput.writeBoolean(timed);
        dataOutput.writeInt(ratePromptCounter);
        dataOutput.writeInt(dealNumber);
        dataOutput.writeInt(dealMode);
        dataOutput.writeInt(cardStyle);
        dataOutput.writeInt(deckStyle);
        dataOutput.writeInt(faceSet);
        dataOutput.writeInt(drawMode);
        dataOutput.writeInt(scoring);
        dataOutput.writeInt(fullscreenMode);
        dataOutput.writeFloat(portraitScale);
        dataOutput.writeFloat(landscapeScale);
        dataOutput.writeUTF(language);

    }

    /**
     * Reads what write writes; files of every version read so far hold this one layout.
     */
    public void read(DataInputStream dataInput, int version) throws IOException {

        animateDeal = dataInput.readBoolean();
        animateMoves = dataInput.readBoolean();
        animateWin = dataInput.readBoolean();
        autoPlay = dataInput.readBoolean();
        tapToMove = dataInput.readBoolean();
        skipConfirm = dataInput.readBoolean();
        solvableOnly = dataInput.readBoolean();
        quickDeal = dataInput.readBoolean();
        sound = dataInput.readBoolean();
        timed = dataInput.readBoolean();
        ratePromptCounter = dataInput.readInt();
        dealNumber = dataInput.readInt();
        dealMode = dataInput.readInt();
        cardStyle = dataInput.readInt();
        deckStyle = dataInput.readInt();
        faceSet = dataInput.readInt();
        drawMode = dataInput.readInt();
        scoring = dataInput.readInt();
        fullscreenMode = dataInput.readInt();
        portraitScale = dataInput.readFloat();
        landscapeScale = dataInput.readFloat();
        language = dataInput.readUTF();

    }

}
