/*
 * Main-looper handler of the homework complete screen. Only message 1003 does anything, calling
 * finishSubmit; every other message is ignored.
 */
package com.sybelio.dub.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The homework complete screen's messages: 1003, some time after the success dialog, finishes the
 * submit.
 */
final class CompleteHandler extends Handler {

    final DubingHomeworkDetailCompleteActivity activity;

    CompleteHandler(DubingHomeworkDetailCompleteActivity activity) {
        // The main looper makes finishSubmit run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1003) {
            activity.finishSubmit();
        }
    }
}
