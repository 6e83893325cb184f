package com.sybelio.dub.adapter;

import com.sybelio.dub.manager.DubPlaybackManager;

/**
 * Playback of a recording stopped from elsewhere: the selected row's playback button goes back.
 */
final class ManagerCallback implements DubPlaybackManager.Callback {

    final DubHomeworkDetailRecyAdapter adapter;

    ManagerCallback(DubHomeworkDetailRecyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlaybackStopped() {
        if (adapter.currentHolder != null) {
            adapter.currentHolder.mLinerLayout.controlRecordPlayback(false, false);
        }
    }
}
