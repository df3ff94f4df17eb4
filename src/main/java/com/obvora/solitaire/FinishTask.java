/*
 * A Runnable that finishes the launcher held by its MarketRedirectListener when run.
 */
package com.obvora.solitaire;

class FinishTask implements Runnable {

    final MarketRedirectListener owner;

    FinishTask(MarketRedirectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.finish();
    }
}
