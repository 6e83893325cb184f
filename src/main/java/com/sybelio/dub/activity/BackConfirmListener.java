/*
 * Handler for the leave button: it releases every video player, then finishes the given screen.
 */
package com.sybelio.dub.activity;

import android.app.Activity;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Leave with recordings: the player is released and the screen closes (the recordings stay as saved progress).
 */
final class BackConfirmListener implements DialogButtonListener {

    final Activity activity;

    BackConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // The players are released before finish, so none keeps playing while the screen closes.
        JCVideoPlayer.releaseAllVideos();
        activity.finish();
    }
}
