/*
 * Timer tick for the homework row's recording, counting ticks on the item view.
 */
package com.sybelio.dub.detail;

import java.util.TimerTask;

/**
 * Every 50 ms of a recording: sends the recorded ms to the row's handler (1005), which moves the
 * progress bar and stops the recording at the sentence's end.
 */
final class ProgressTimerTask extends TimerTask {

    final DubHomeworkDetailItemView itemView;

    ProgressTimerTask(DubHomeworkDetailItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        // The counter goes up before sending, so the tenth tick sends 500 ms. The message runs on
        // the handler's thread, not the timer's.
        itemView.handler.obtainMessage(1005, ++itemView.timerTicks * 50, 0).sendToTarget();
    }
}
