/*
 * Runs on the main looper and drives the homework dubbing screen from timer ticks and posted
 * messages, reading and writing the screen's fields directly. Messages that arrive once the screen
 * is finishing are dropped. The merge message moves mergeStatus from 0 to 1 before merging, so
 * repeated 1002 messages start only one merge; MergeCallback sets it back to 0 when the merge
 * fails.
 */
package com.sybelio.dub.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.manager.EventCenterManager;

/**
 * The homework dubbing screen's messages: 1001 clip tick (at the clip's end the video pauses and
 * the row's original button stops, 88006), 1002 start the merge, 1003 merge done, 1004 deferred
 * play from seekToInAdvance, 1007 after a scroll (the selected sentence's clip plays, 88001).
 */
final class ActivityHandler extends Handler {

    final DubingHomeworkDetailActivity activity;

    ActivityHandler(DubingHomeworkDetailActivity activity) {
        // The main looper makes every message run on the UI thread, whichever thread sent it.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1001:
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                // Example: with clipEndTime 5000 and a position of 5020 ms, the timer stops, the
                // video pauses and row currentPosition is told to stop. A null player makes the
                // tick do nothing.
                if (player != null && player.getCurrentPosition() >= activity.clipEndTime) {
                    activity.stopProgressTimer();
                    activity.pausePlayback();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88006, activity.currentPosition));
                }
                break;
            case 1002:
                if (activity.mergeStatus == 0) {
                    activity.mergeStatus = 1;
                    activity.showLoadingDialog();
                    activity.startMerge();
                }
                break;
            case 1003:
                activity.dismissLoadingDialog();
                break;
            case 1004:
                activity.mDubingVideoPlayerView.prepareMediaPlayer();
                activity.startProgressTimer();
                break;
            case 1007:
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, activity.currentPosition));
                break;
        }
    }
}
