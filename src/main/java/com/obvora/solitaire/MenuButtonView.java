/*
 * Bundles a button with a label and an icon, and keeps their look in step with the enabled state.
 */
package com.obvora.solitaire;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvora.ui.widget.WidgetBase;
import com.obvora.base.app.Palette;

public class MenuButtonView extends WidgetBase {

    public final Button button;
    public final TextView label;
    public final ImageView icon;

    public MenuButtonView(final Context context) {
        // When no button is given, one is made from the same context.
        this(context, new Button(context));
    }
    
    public MenuButtonView(final Context context, final Button button) {
        super(context);
        this.button = button;
        this.label = new TextView(context);
        this.icon = new ImageView(context);
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        this.button.setEnabled(enabled);
        // Enabling sets the label color to white and drops the icon filter. Disabling uses another
        // color and Palette.disabledFilter, and the widget's own state is updated afterwards.
        if (enabled) {
            this.label.setTextColor(Color.WHITE);
            this.icon.setColorFilter(null);
        } else {
            this.label.setTextColor(1610612736);
            this.icon.setColorFilter(Palette.disabledFilter);
        }
        super.setEnabled(enabled);
    }
    
}
