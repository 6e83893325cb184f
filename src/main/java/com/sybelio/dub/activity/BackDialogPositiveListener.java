package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Leave with recordings: the player is released and the screen closes (the recordings stay as saved progress).
 */
final class BackDialogPositiveListener implements DialogButtonListener {

    final DubbingPreviewDetailActivity activity;

    BackDialogPositiveListener(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        JCVideoPlayer.releaseAllVideos();
        activity.finish();
    }
}
