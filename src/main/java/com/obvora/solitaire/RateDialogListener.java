/*
 * Handles clicks on a paged dialog's buttons. Id 23 opens the store page for this app's package
 * name, and id 17 moves the page flipper to the next page with a slide-and-fade. Id 2 stores a
 * follow-up request on the owner and then dismisses the dialog.
 */
package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationSet;

import com.obvora.ui.widget.PageFlipper;

class RateDialogListener implements android.view.View.OnClickListener {

    final SolitaireView owner;
    private final boolean closeOnCancel;
    private final Dialog dialog;
    private final PageFlipper flipper;

    RateDialogListener(SolitaireView anOwner, PageFlipper aFlipper, boolean aCloseOnCancel, Dialog aDialog) {
        owner = anOwner;
        flipper = aFlipper;
        closeOnCancel = aCloseOnCancel;
        dialog = aDialog;
    }

    @Override
	public void onClick(View v) {

		if (v.getId() == 23) {
			// If starting the store activity throws, the exception is ignored and the dialog stays
			// as it is.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+ owner.app.activity.getPackageName()));
				owner.app.activity.startActivity(intent);
			} catch (Exception e) {
			}
		} else if (v.getId() == 17) {
			// With shareInterpolator set to false, the slide and the fade each keep their own
			// interpolator while running together.
			AnimationSet animIn = new AnimationSet(false);
			animIn.addAnimation(owner.createSlideInFromRight());
			animIn.addAnimation(owner.createFadeInAnimation());

			AnimationSet animOut = new AnimationSet(false);
			animOut.addAnimation(owner.createSlideOutToLeft());
			animOut.addAnimation(owner.createFadeOutAnimation());

			flipper.setInAnimation(animIn);
			flipper.setOutAnimation(animOut);
			flipper.showNext();
		} else if (v.getId() == 2) {
			// This is set before dismiss() so that a dismiss listener reading owner.pendingRequest
			// sees it; closeOnCancel picks 2, otherwise -22.
			owner.pendingRequest = closeOnCancel ? 2 : -22;
			dialog.dismiss();
		}
    }
}
