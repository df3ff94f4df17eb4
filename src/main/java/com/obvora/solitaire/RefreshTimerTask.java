/*
 * Each run continues only if it is still the owner's idleTask, the game is timed, and the state is
 * 1, 5 or 2. If so, it installs and schedules a fresh task and ticks the game. Otherwise it
 * releases idleTask and cancels itself.
 */
package com.obvora.solitaire;

import java.util.TimerTask;

/**
 * A {@link TimerTask} which advances the game clock and refreshes the board
 * every second while a timed game is running.
 */
class RefreshTimerTask extends TimerTask {

	final SolitaireView owner;

	RefreshTimerTask(SolitaireView anOwner) {
		owner = anOwner;
	}

	@Override
	public void run() {
		int state = owner.game.getState();
		if (owner.game.isTimed() && owner.idleTask == this && (state == 1
				|| state == 5 || state == 2)) {
			// A TimerTask cannot be scheduled again once it has run, and replacing idleTask makes
			// any older task stop on its next run.
			RefreshTimerTask refreshTimerTask = new RefreshTimerTask(owner);
			owner.idleTask = refreshTimerTask;
			owner.game.tick();
			owner.post(new RefreshRunnable(this));
			owner.app.timer.schedule(refreshTimerTask, 1000L);
		} else {
			// idleTask is cleared only if it still points here, so a newer task is never
			// discarded.
			if (owner.idleTask == this) {
				owner.idleTask = null;
			}
			cancel();
		}
	}
}
