/*
 * The activity. It builds the palette and the menu drawer, shows the splash as a loading overlay
 * and posts a LauncherTask, whose launch() creates the game view once the overlay is on screen.
 * It starts the licence check, whose refusal opens the store page and finishes the activity. It
 * hands resume and pause, Back, window focus and the Menu key to the view.
 */
package com.obvora.solitaire;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.vending.licensing.LicenseChecker;
import com.obvora.base.app.Palette;
import com.obvora.common.core.Size;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.ui.widget.MenuDrawer;

import java.util.Locale;
import java.util.Timer;

public class Launcher extends Activity {

    private Palette app;
    private MenuDrawer drawer;
    private Bitmap splash;
    private Bundle savedState;
    private LicenseChecker checker;
    SolitaireView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;

        app = new Palette(this);
        app.strings = LocalizedStrings.forLocale(Locale.getDefault().getLanguage());
        // The icon sheet holds six square icons to a row.
        app.iconBitmap = app.decodeBitmap(getResources(), R.drawable.icons);
        app.iconSize = new Size(app.iconBitmap.getWidth() / 6, app.iconBitmap.getWidth() / 6);
        app.background = getResources().getDrawable(R.drawable.panel_background);
        splash = app.decodeBitmap(getResources(), R.drawable.splash);

        // The loading overlay: the splash centred on the table colour.
        ImageView overlay = new ImageView(this);
        overlay.setImageBitmap(splash);
        overlay.setScaleType(ImageView.ScaleType.CENTER);
        overlay.setBackgroundColor(0xFF0B3D22);

        drawer = new MenuDrawer(this);
        drawer.setContent(overlay);
        setContentView(drawer);
        drawer.post(new LauncherTask(this));

        checker = new LicenseChecker(this);
        checker.checkAccess(new MarketRedirectListener(this));
    }

    /**
     * Creates the game view and shows it with its toolbar.
     */
    void launch() {
        view = new SolitaireView(this, app, drawer, splash, savedState);
        view.showGameMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view cancels the timer on each pause, and a cancelled Timer takes no more tasks.
        app.timer.cancel();
        app.timer = new Timer();
        if (view != null)
            view.resumeView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view != null) {
            view.pauseView();
            view.onPause(isFinishing());
        }
    }

    @Override
    protected void onDestroy() {
        checker.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (view != null)
            view.onBackPressed();
        else
            super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (view != null)
            view.handleWindowFocus(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU || view == null)
            return super.onKeyDown(keyCode, event);
        if (drawer.isDrawerOpen())
            view.closeMenu();
        else
            drawer.animateDrawer(true);
        return true;
    }
}
