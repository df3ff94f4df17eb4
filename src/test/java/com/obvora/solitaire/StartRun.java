/*
 * Starts the Launcher under Robolectric with native graphics, prints the game state and whether
 * the drawer is open, and saves the decor view as a PNG. It then deals through menu item 402 and
 * prints the stock, waste and each column's face-down and face-up piles in two-character notation.
 * Finally it advances the clock one second and reports any activity started, along with whether
 * the Launcher is finishing.
 */
package com.obvora.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command of the README (mvn -q test -Dtest=StartRun): starts the Launcher through
 * create, start and resume, prints what it shows, saves a picture of the window as
 * target/start.png, deals a game and prints its piles, and prints the licence check's answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * Card.suit indexes SUITS and rank - 1 indexes RANKS, e.g. rank 10 of suit 2 prints as "TH".
     */
    private static final String SUITS = "CDHS";
    private static final String RANKS = "A23456789TJQK";

    @Test
    public void run() throws Exception {

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SolitaireView view = launcher.view;

        System.out.println("Solitaire started: game state " + view.game.getState()
                + (view.game.getState() == 0 ? " (title screen)" : "")
                + ", toolbar " + (view.drawerLayout.isDrawerOpen() ? "open" : "closed"));

        View decor = launcher.getWindow().getDecorView();
        // Native graphics mode makes draw() produce real pixels in this ARGB_8888 bitmap sized to
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Window picture: " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");

        view.onMenuItemClick(402, null);
        // Ten rounds of idling and forcing animations to their end let the deal finish before the
        // piles are read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view.boardView.finishAnimations();
        }
        System.out.println("Deal " + view.game.getDeal().getGameNumber() + ", game state " + view.game.getState());
        System.out.println("  stock " + pile(view, 0) + "  waste " + pile(view, 1));
        for (int i = 0; i < 7; i++)
            System.out.println("  column " + (i + 1) + ": face down " + pile(view, 13 + i) + "  face up " + pile(view, 6 + i));

        // Moving the clock one second on runs delayed posts; getNextStartedActivity returns null
        // when nothing was started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent store = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Licence check: " + (store != null ? "refused, store page opened (" + store.getData() + ")" : "no answer")
                + ", activity " + (launcher.isFinishing() ? "finishing" : "running"));
    }

    private static String pile(SolitaireView view, int index) {
        // The pile holds card ids, which cardAt turns into a Card with rank and suit.
        IntStack pile = view.game.getCards().getPile(index);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < pile.size(); i++) {
            Card card = view.game.getDeal().cardAt(pile.get(i));
            sb.append(i > 0 ? " " : "").append(RANKS.charAt(card.rank - 1)).append(SUITS.charAt(card.suit));
        }
        return sb.append(']').toString();
    }
}
