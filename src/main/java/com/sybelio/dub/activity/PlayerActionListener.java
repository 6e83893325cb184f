/*
 * Player action listener of the homework dubbing screen. It keeps the clip timer in step with
 * pause and resume, and ignores every other action type.
 */
package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;

/**
 * The player's pause (3) stops the clip's tick; resume (4) starts it again.
 */
final class PlayerActionListener implements JCUserAction {

    final DubingHomeworkDetailActivity activity;

    PlayerActionListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        if (type == 3) {
            // Stopping the timer keeps the ticks from checking the clip end while playback is
            // paused.
            activity.stopProgressTimer();
        } else if (type == 4) {
            activity.startProgressTimer();
        }
    }
}
