/*
 * Runs on the Timer's thread, so it only raises playIndex and queues 1001; anything touching views
 * is left to the handler that receives the message.
 */
package com.sybelio.dub.activity;

import java.util.TimerTask;

/**
 * Every 50 ms while a clip plays: counts the tick and sends 1001 to the screen's handler.
 */
final class ProgressTimerTask extends TimerTask {

    final DubingHomeworkDetailActivity activity;

    ProgressTimerTask(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playIndex++;
        activity.handler.sendEmptyMessage(1001);
    }
}
