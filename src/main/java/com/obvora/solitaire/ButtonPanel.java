/*
 * A full-window panel: a header row with leading icon buttons, a title (and maybe a subtitle) and
 * trailing icon buttons, above one content view that takes the rest of the height. A trailing
 * button added without a listener sends its id to the command listener.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvora.base.app.Palette;
import com.obvora.ui.widget.ButtonDrawable;
import com.obvora.ui.widget.MenuListener;
import com.obvora.ui.widget.WidgetBase;

class ButtonPanel extends LinearLayout implements View.OnClickListener {

    private final Palette palette;
    private final LinearLayout leading;
    private final LinearLayout trailing;
    private MenuListener commandListener;

    ButtonPanel(Context context, Palette aPalette, String title) {
        this(context, aPalette, title, null);
    }

    ButtonPanel(Context context, Palette aPalette, String title, String subtitle) {

        super(context);
        palette = aPalette;
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        leading = new LinearLayout(context);
        trailing = new LinearLayout(context);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setPadding(palette.padding.x, 0, palette.padding.x, 0);
        titles.addView(createText(context, title, palette.textSize, 0xFFFFFFFF));
        if (subtitle != null)
            titles.addView(createText(context, subtitle, palette.smallTextSize, 0xAFFFFFFF));

        header.addView(leading);
        header.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        header.addView(trailing);
        addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    static TextView createText(Context context, String text, float size, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv.setTypeface(Typeface.DEFAULT);
        tv.setText(text);
        return tv;
    }

    /**
     * Adds an icon button before the title; the icon is cell id - iconBase of the icon sheet.
     */
    void addLeadingButton(Context context, String label, int id, int iconBase, View.OnClickListener listener) {
        leading.addView(createIconButton(context, palette, label, id, iconBase, listener));
    }

    /**
     * Adds an icon button after the title; the icon is cell id - iconBase of the icon sheet.
     */
    Button addTrailingButton(Context context, String label, int id, int iconBase, View.OnClickListener listener) {
        View cell = createIconButton(context, palette, label, id, iconBase, listener != null ? listener : this);
        trailing.addView(cell);
        return (Button) cell.findViewById(id);
    }

    /**
     * Shows the view below the header.
     */
    void setContent(View view) {
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    void setCommandListener(MenuListener listener) {
        commandListener = listener;
    }

    @Override
    public void onClick(View v) {
        commandListener.onMenuItemClick(v.getId(), v);
    }

    /**
     * Builds a button cell: a full-size button with the id under a row of the icon (cell id -
     * iconBase of the six-to-a-row sheet) and the label, if there is one.
     */
    static View createIconButton(Context context, Palette palette, String label, int id, int iconBase,
            View.OnClickListener listener) {

        final int padding = palette.dpToPx(4);

        WidgetBase container = new WidgetBase(context);
        container.setPadding(padding, padding, padding, padding);

        Button button = new Button(context);
        button.setFocusable(true);
        button.setFocusableInTouchMode(false);
        button.setBackgroundDrawable(new ButtonDrawable(palette, 0, 0x5F000000, 0x7F000000));
        button.setId(id);
        button.setOnClickListener(listener);

        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(context);
        int cell = id - iconBase;
        icon.setImageBitmap(Bitmap.createBitmap(palette.iconBitmap, (cell % 6) * palette.iconSize.width,
                (cell / 6) * palette.iconSize.height, palette.iconSize.width, palette.iconSize.height));
        layout.addView(icon);

        if (label.length() > 0) {
            TextView text = createText(context, label, palette.textSize, 0xFFFFFFFF);
            text.setSingleLine();
            text.setPadding(padding, 0, padding, 0);
            layout.addView(text);
        }

        container.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }
}
