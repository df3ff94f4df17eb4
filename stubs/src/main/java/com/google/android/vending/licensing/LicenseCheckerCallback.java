/*
 * Stand-in for the licence library's LicenseCheckerCallback (not the real library): the answers a
 * licence check gives to the application.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    /**
     * The application may be used.
     */
    void allow(int reason);

    /**
     * The application may not be used.
     */
    void dontAllow(int reason);

    /**
     * The check could not be made because the application called it wrongly.
     */
    void applicationError(int errorCode);
}
