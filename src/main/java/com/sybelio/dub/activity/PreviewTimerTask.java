/*
 * Raises timerTicks before queueing message 1001, so the tick is already counted when the
 * handler's thread handles the message; the task itself touches no views.
 */
package com.sybelio.dub.activity;

import java.util.TimerTask;

/**
 * Every 50 ms while a clip plays: counts the tick and sends 1001 to the preview's handler.
 */
final class PreviewTimerTask extends TimerTask {

    final DubbingPreviewDetailActivity activity;

    PreviewTimerTask(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerTicks++;
        activity.handler.sendEmptyMessage(1001);
    }
}
