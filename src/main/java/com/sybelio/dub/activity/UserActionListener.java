/*
 * Player listener of the dub complete screen; every event type except 103 is ignored.
 */
package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;
import com.sybelio.exoplayer.JCVideoPlayer;

/**
 * The dub complete screen's player actions: closing the player (103) leaves the screen.
 */
final class UserActionListener implements JCUserAction {

    final DubingDetailCompleteActivity activity;

    UserActionListener(DubingDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        if (type == 103) {
            // All players are released before finish, so playback does not outlive the screen.
            JCVideoPlayer.releaseAllVideos();
            activity.finish();
        }
    }
}
