/*
 * Runnable that puts one player view into UI state 5. It takes the view from one of three screens
 * when it is constructed.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.view.DubVideoPlayView;

/**
 * Shows a screen's player as paused (5) once its playback was stopped.
 */
final class PlayerPauseRunnable implements Runnable {

	final DubVideoPlayView player;

	PlayerPauseRunnable(DubingOriginDetailActivity activity) {
		// The view is read now, so a view the screen sets later is not the one updated.
		player = activity.mDubingVideoPlayerView;
	}

	PlayerPauseRunnable(DubingHomeworkOriginDetailActivity activity) {
		player = activity.mDubingVideoPlayerView;
	}

	PlayerPauseRunnable(DubingMyHistoryDetialActivity activity) {
		player = activity.mDubingVideoPlayerView;
	}

	@Override
	public final void run() {
		player.setUiWitStateAndScreen(5);
	}
}
