/*
 * Stand-in for the licence library's LicenseChecker (not the real library). No key is made or
 * held and no server is asked: every check is refused. As the real checker answers later, the
 * refusal comes on the main thread after a short delay.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    /**
     * The library's Policy.NOT_LICENSED reason.
     */
    private static final int NOT_LICENSED = 561;

    private static final long ANSWER_DELAY = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Runnable pending;

    public LicenseChecker(Context context) {
    }

    /**
     * Answers callback.dontAllow(561) on the main thread, ANSWER_DELAY ms later.
     */
    public void checkAccess(final LicenseCheckerCallback callback) {
        pending = new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        };
        handler.postDelayed(pending, ANSWER_DELAY);
    }

    /**
     * Drops an answer that has not been given yet.
     */
    public void onDestroy() {
        handler.removeCallbacks(pending);
    }
}
