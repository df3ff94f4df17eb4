package com.obvora.ui.widget;

import android.view.View;

/**
 * Receives menu commands: a clicked item's id with its view (which may be null), and refresh requests.
 */
public interface MenuListener {

    void onMenuItemClick(int id, View v);

    void onRefresh();
}
