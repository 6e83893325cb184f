/*
 * Main-looper handler that drives the dubbing screen. DubingProgressTask sends 1001 on every tick,
 * and the screen posts the other messages. It reads mSegmentEnd, mCurrentPosition and the player
 * view straight from the screen, and each 1002 message starts a merge.
 */
package com.sybelio.dub.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.manager.EventCenterManager;

/**
 * Messages of the dubbing screen: 1001 progress tick (at the segment's end, or when the player has
 * completed or failed, the clip stops and its row hears 88006), 1002 shows the merge dialog and
 * merges, 1003 closes it, 1004 starts the deferred play (once the video is there), 1007 after the
 * scroll plays the selected segment (88001).
 */
final class DubingDetailHandler extends Handler {

    final DubingDetailAcitivity activity;

    DubingDetailHandler(DubingDetailAcitivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                // The clip stops if any one holds: there is no player, the position has reached
                // the segment end (for example end 8000 and position 8010), or the view's state is
                // 6 or above.
                if (player == null || player.getCurrentPosition() >= activity.mSegmentEnd
                        || activity.mDubingVideoPlayerView.currentState >= 6) {
                    activity.stopTimer();
                    activity.pausePlayback();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88006, activity.mCurrentPosition));
                }
                break;
            case 1002:
                activity.showLoadingDialog();
                activity.mergeAudioVideo();
                break;
            case 1003:
                activity.dismissLoadingDialog();
                break;
            case 1004:
                // Only 1004 checks whether the screen is finishing, because it posts itself again
                // and would otherwise keep running for a closed screen.
                if (activity.isFinishing()) {
                    break;
                }
                // preparePlayer runs on every retry, before the url is checked.
                activity.preparePlayer();
                if (activity.mDubingVideoPlayerView.url.isEmpty()) {
                    // the video is still downloading: play once it is there
                    sendEmptyMessageDelayed(1004, 200);
                    break;
                }
                activity.mDubingVideoPlayerView.prepareMediaPlayer();
                activity.startTimer();
                break;
            case 1007:
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, activity.mCurrentPosition));
                break;
        }
    }
}
