/*
 * Player event listener that ties the preview's progress timer to playback: cancelTimer runs on a
 * pause event and startTimer on a resume event; every other event type is ignored.
 */
package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;

/**
 * The preview player's pause (3) stops the clip's tick; resume (4) starts it again.
 */
final class PreviewUserAction implements JCUserAction {

    final DubbingPreviewDetailActivity activity;

    PreviewUserAction(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        if (type == 3) {
            activity.cancelTimer();
        } else if (type == 4) {
            activity.startTimer();
        }
    }
}
