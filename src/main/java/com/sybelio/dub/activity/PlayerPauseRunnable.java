package com.sybelio.dub.activity;

/**
 * Shows the origin player as paused (5) once its playback was stopped.
 */
final class PlayerPauseRunnable implements Runnable {
	final DubingOriginDetailActivity activity;

	PlayerPauseRunnable(DubingOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mDubingVideoPlayerView.setUiWitStateAndScreen(5);
	}
}
