/*
 * License-check callback: a refusal opens the app's store page, ignoring any failure to start it,
 * and then finishes the launcher on the UI thread. The callbacks return early if the launcher is
 * already finishing.
 */
package com.obvora.solitaire;

import android.content.Intent;
import android.net.Uri;
import com.google.android.vending.licensing.LicenseCheckerCallback;

class MarketRedirectListener implements LicenseCheckerCallback {

    final Launcher launcher;

    MarketRedirectListener(Launcher owner) {
        launcher = owner;
    }

    @Override
    public void allow(int i) {
        if(launcher.isFinishing())
            return;


    }

    @Override
    public void dontAllow(int i) {
        if(launcher.isFinishing())
            return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + launcher.getPackageName()));

            launcher.startActivity(intent);
        }
        catch(Exception e) {}

        FinishTask task = new FinishTask(this);

        launcher.runOnUiThread(task);
    }

    @Override
    public void applicationError(int i) {
        // An application error is handled the same way as a refusal.
        dontAllow(561);
    }
}
