/*
 * Timer task that runs on the Timer's thread. It only counts ticks in mTimerTick and posts 1001,
 * and DubingDetailHandler checks the player on the main thread.
 */
package com.sybelio.dub.activity;

import java.util.TimerTask;

/**
 * The dubbing screen's clip timer: every 50 ms a tick (1001) to the screen's handler.
 */
final class DubingProgressTask extends TimerTask {

    final DubingDetailAcitivity activity;

    DubingProgressTask(DubingDetailAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTimerTick++;
        activity.mHandler.sendEmptyMessage(1001);
    }
}
