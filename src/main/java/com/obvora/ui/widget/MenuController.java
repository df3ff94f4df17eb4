package com.obvora.ui.widget;

/**
 * Closes the menu that a panel belongs to.
 */
public interface MenuController {

    void close();
}
