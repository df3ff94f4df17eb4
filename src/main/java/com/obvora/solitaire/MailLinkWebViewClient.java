/*
 * Intercepts every link in the help web view. Links containing "mailto:" open a send chooser with
 * the feedback subject, and links containing "privacy" open through an ACTION_VIEW intent. All
 * other links are dropped.
 */
package com.obvora.solitaire;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MailLinkWebViewClient extends WebViewClient {

	final HelpDialog owner;

	MailLinkWebViewClient(HelpDialog anOwner) {
		super();
		owner = anOwner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.indexOf("mailto:") != -1) {

			// Anything after '?' is cut off, so "mailto:x?subject=y" becomes "mailto:x" and the
			// subject comes only from the extra.
			String uri = url.indexOf('?') != -1 ? url.substring(0, url.indexOf('?')) : url;
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
			intent.putExtra(Intent.EXTRA_SUBJECT, owner.owner.app.strings.getFeedbackSubject());
			owner.owner.app.activity.startActivity(Intent.createChooser(intent, owner.owner.app.strings.getSendChooserTitle()));
		} else if (url.indexOf("privacy") != -1 ) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            owner.owner.app.activity.startActivity(intent);
		}

		// Returning true for every URL means the web view itself never navigates away from the
		// loaded page.
		return true;
	}
}
