/*
 * Work posted for the origin detail screen that redraws the player's controls from its current
 * state.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.view.DubVideoPlayView;

/**
 * Shows the origin player's controls for the state it is in (after a pause or a return).
 */
final class UpdateUiRunnable implements Runnable {
	final DubingOriginDetailActivity activity;

	UpdateUiRunnable(DubingOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DubVideoPlayView player = activity.mDubingVideoPlayerView;
		// The view field may be null by the time this runs; in that case nothing is done.
		if (player != null) {
			player.setUiWitStateAndScreen(player.currentState);
		}
	}
}
