/*
 * Help dialog made of a titled button panel around a web view that loads the help URL; links in
 * the page are handled by MailLinkWebViewClient. The window is laid exactly over the owner view on
 * every start and again when refreshContent runs, which also reapplies the background. Button 1
 * dismisses the dialog and sends command 1 to the owner.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

class HelpDialog extends Dialog implements View.OnClickListener {

	final SolitaireView owner;
	private final ButtonPanel panel;

	public HelpDialog(SolitaireView anOwner, Context context) {

		super(context, R.style.Theme_Options);
		owner = anOwner;

		ButtonPanel panel = new ButtonPanel(owner.app.activity, owner.app, owner.app.strings.getHelpTitle());
		panel.setBackgroundDrawable(owner.app.background);

		panel.addLeadingButton(owner.app.activity, "", 1, 0, this);
		panel.addTrailingButton(owner.app.activity, "", 11, 0, null);
		panel.setCommandListener(owner);
		this.panel = panel;

		WebView webView = owner.app.createWebView(context);
		webView.loadUrl(owner.app.strings.getHelpUrl());
		// A color of 0 is fully transparent, so the panel background shows through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.setId(62000);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		webView.setWebViewClient(new MailLinkWebViewClient(this));

		// The base font size is divided by the density and truncated; for example, 32 at density
		// 2.0 gives 16.
		webView.getSettings().setDefaultFontSize((int) (owner.app.baseFontSize / owner.app.density));
		owner.app.attachView(webView);

		panel.setContent(webView);
		setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

    /**
     * Places the dialog window exactly over the owner view; the options dialog is placed the same way.
     */
    static void alignToAnchor(Dialog dialog, View owner) {
        int[] windowCoord = new int[2];
        // getLocationOnScreen fills the array with x then y of the owner's top-left corner.
        owner.getLocationOnScreen(windowCoord);

        WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
        l.width = owner.getWidth();
        l.height = owner.getHeight();
        l.x = windowCoord[0];
        l.y = windowCoord[1];
        // TOP|LEFT gravity makes x and y absolute offsets from the screen's top-left rather than
        // offsets from its center.
        l.gravity = Gravity.TOP | Gravity.LEFT;
        dialog.getWindow().setAttributes(l);
    }

	public void refreshContent() {
		// apply background
		panel.setBackgroundDrawable(owner.app.background);
        // Realigning here makes the window follow any change in the owner's size or position since
        // the last start.
        alignToAnchor(this, owner);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 1) {
			dismiss();
			owner.onMenuItemClick(1, v);
		}
	}

    @Override
    protected void onStart() {
        // Aligning on each start sizes the window to the owner's bounds at the moment it is shown.
        alignToAnchor(this, owner);
	}
}
