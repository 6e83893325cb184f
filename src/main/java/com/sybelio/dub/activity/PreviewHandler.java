/*
 * Main-looper handler of DubbingPreviewDetailActivity that works like the homework handler but
 * uses the preview screen's fields. Every message is dropped once the screen is finishing.
 * mergeState goes from 0 to 1 before merging, so repeated 1002 messages start only one merge;
 * PreviewMergeListener sets it back to 0 when the merge fails.
 */
package com.sybelio.dub.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.manager.EventCenterManager;

/**
 * The preview screen's messages, as on the homework dubbing screen: 1001 clip tick (at the clip's
 * end, clipEndTime, the video pauses, 88006), 1002 start the merge, 1003 merge done, 1004 deferred
 * play, 1007 after a scroll (the selected sentence's clip plays, 88001).
 */
final class PreviewHandler extends Handler {

    final DubbingPreviewDetailActivity activity;

    PreviewHandler(DubbingPreviewDetailActivity activity) {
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
                // Example: with clipEndTime 3000 and a position of 3040 ms, the timer is
                // cancelled, the player pauses and row selectedIndex is told to stop. A null
                // player makes the tick do nothing.
                if (player != null && player.getCurrentPosition() >= activity.clipEndTime) {
                    activity.cancelTimer();
                    activity.pausePlayer();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88006, activity.selectedIndex));
                }
                break;
            case 1002:
                if (activity.mergeState == 0) {
                    activity.mergeState = 1;
                    activity.showMergingDialog();
                    activity.mergeAudioVideo();
                }
                break;
            case 1003:
                activity.dismissLoadingDialog();
                break;
            case 1004:
                // Unlike DubingDetailHandler, this checks no url, so preparing and the timer start
                // at once.
                activity.mDubingVideoPlayerView.prepareMediaPlayer();
                activity.startTimer();
                break;
            case 1007:
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, activity.selectedIndex));
                break;
        }
    }
}
