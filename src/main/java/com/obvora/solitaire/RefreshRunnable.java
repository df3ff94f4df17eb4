/*
 * Posted by each timer tick, this calls the board view's markLabelsDirty and then flushes the
 * board unless it is animating.
 */
package com.obvora.solitaire;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask aTask) {
        task = aTask;
    }

    @Override
    public void run() {
        task.owner.boardView.markLabelsDirty();
        if (!task.owner.boardView.isAnimating()) {
            task.owner.boardView.flush();
        }
    }
}
