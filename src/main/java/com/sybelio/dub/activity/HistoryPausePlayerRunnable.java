package com.sybelio.dub.activity;

/**
 * Shows the history detail's paused player after its playback was stopped in onPause.
 */
final class HistoryPausePlayerRunnable implements Runnable {

    final DubingMyHistoryDetialActivity activity;

    HistoryPausePlayerRunnable(DubingMyHistoryDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mDubingVideoPlayerView.setUiWitStateAndScreen(5);
    }
}
