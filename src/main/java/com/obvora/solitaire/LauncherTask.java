/*
 * A Runnable that just calls launch on the Launcher it was built with.
 */
package com.obvora.solitaire;

class LauncherTask implements Runnable {

    final Launcher launcher;

    LauncherTask(Launcher activity) {
        launcher = activity;
    }

    @Override
    public void run() {
        launcher.launch();
    }
}
