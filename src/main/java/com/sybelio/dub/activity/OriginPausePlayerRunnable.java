package com.sybelio.dub.activity;

final class OriginPausePlayerRunnable implements Runnable {

	final DubingHomeworkOriginDetailActivity activity;

	OriginPausePlayerRunnable(DubingHomeworkOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The player has stopped; its view now shows the paused state (5).
		activity.mDubingVideoPlayerView.setUiWitStateAndScreen(5);
	}
}
