package com.obvora.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.obvora.common.core.Point;
import com.obvora.common.core.Size;
import com.obvora.solitaire.text.LocalizedStrings;
import com.obvora.ui.widget.CheckRow;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

/**
 * The application environment shared by the views: the activity and its window, the strings,
 * the screen size and density, the text, row and icon sizes and the panel styling, the icon sheet,
 * a timer, and a few bitmap and view factories. The constructor takes what the activity gives;
 * the launcher sets strings, iconBitmap, iconSize and background, and a new timer on each resume.
 */
public class Palette {

    /** Greys an icon out: no colour, half the alpha. */
    public static final ColorMatrixColorFilter disabledFilter;

    static {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        matrix.postConcat(new ColorMatrix(new float[] {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 0.5f, 0 }));
        disabledFilter = new ColorMatrixColorFilter(matrix);
    }

    public final Activity activity;
    public final Context context;
    public final Window window;
    public LocalizedStrings strings;
    public Timer timer;

    /** Current size of the game view, in pixels. */
    public final Size screenSize;
    public final float density;
    /** 1 to 5 from the screen's longer side; 5 takes the largest card textures. */
    public final int qualityLevel;
    public final int maxTextureSize;
    /** 0 always fullscreen, 1 fullscreen in landscape only, 2 never. */
    public int fullscreenMode;

    /** Text sizes in pixels. */
    public final float textSize;
    public final float smallTextSize;
    public final float menuTextSize;
    public final float baseFontSize;

    /** Padding around popup texts. */
    public final Point padding;
    public final int rowHeight;
    public final int menuItemSize;
    public final int menuItemPadding;
    public final float cornerRadius;
    public final int borderWidth;
    public final float shadowRadius;
    public final Point shadowOffset;

    public Bitmap iconBitmap;
    public Size iconSize;
    public Drawable background;
    public final int panelColor;

    public Palette(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.window = activity.getWindow();
        this.timer = new Timer();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.density = metrics.density;
        this.screenSize = new Size(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        this.qualityLevel = Math.max(1, Math.min(5, longSide / 320));
        this.maxTextureSize = 2048;

        this.textSize = 18 * metrics.scaledDensity;
        this.smallTextSize = 14 * metrics.scaledDensity;
        this.menuTextSize = 12 * metrics.scaledDensity;
        this.baseFontSize = 16 * metrics.density;

        this.padding = new Point(dpToPx(10), dpToPx(6));
        this.rowHeight = dpToPx(56);
        this.menuItemSize = dpToPx(32);
        this.menuItemPadding = dpToPx(4);
        this.cornerRadius = dpToPx(8);
        this.borderWidth = dpToPx(2);
        this.shadowRadius = dpToPx(2);
        this.shadowOffset = new Point(dpToPx(1), dpToPx(1));
        this.panelColor = 0xE0202830;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public void setScreenSize(int width, int height) {
        screenSize.width = width;
        screenSize.height = height;
    }

    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * Decodes a raw resource at its own pixel size, without density scaling.
     */
    public Bitmap decodeBitmap(Resources resources, int rawId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream in = resources.openRawResource(rawId);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public ScrollView createScrollView(Context context) {
        ScrollView view = new ScrollView(context);
        view.setFillViewport(true);
        view.setVerticalFadingEdgeEnabled(false);
        return view;
    }

    public WebView createWebView(Context context) {
        WebView view = new WebView(context);
        view.setVerticalScrollBarEnabled(true);
        view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        return view;
    }

    /**
     * Lets a created view take the key focus, so that the D-pad scrolls it.
     */
    public void attachView(WebView view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * Shows a row dimmed while it is disabled.
     */
    public void applyRowStyle(CheckRow row) {
        row.setAlpha(row.isEnabled() ? 1f : 0.5f);
    }
}
