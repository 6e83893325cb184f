/*
 * Timer tick for the detail row's recording progress, running on the timer's own thread.
 */
package com.sybelio.dub.detail;

import java.util.TimerTask;

/**
 * The recording's progress timer of a dubbing row: every tick adds its 50 ms to the row's progress
 * and hands the new value to the row's handler.
 */
final class ProgressTask extends TimerTask {

    final DubDetailItemView view;

    ProgressTask(DubDetailItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The field is written from the timer thread, and the value sent on is the one just
        // stored.
        view.progress += 50;
        view.sendProgressDelayed(view.progress);
    }
}
