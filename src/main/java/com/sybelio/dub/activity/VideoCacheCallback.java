/*
 * Cache callback of the history detail screen, given the record's video.
 */
package com.sybelio.dub.activity;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.util.DubToastUtils;

/**
 * The record's video, cached: the player is set up on the local copy (as onResume does again);
 * a failure is told in a toast. A screen closed meanwhile is told nothing.
 */
final class VideoCacheCallback implements CacheResource.CacheCallback {

    final DubingMyHistoryDetialActivity activity;

    VideoCacheCallback(DubingMyHistoryDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCacheSuccess(String url, String localPath) {
        // The cache may answer after the screen has been destroyed; its views are then left alone.
        if (activity.isDestroyed()) {
            return;
        }
        // playUrl is the field onResume reads to set the player up again.
        activity.playUrl = localPath;
        activity.mDubingVideoPlayerView.setUp(localPath, 0, "");
        activity.mDubingVideoPlayerView.setControlsEnabled(true);
        activity.mDubingVideoPlayerView.setFullscreenButtonVisible(false);
        // The cover image comes from the history item, not from the cache result.
        activity.mDubingVideoPlayerView.setImageUrl(activity.historyItem.getImageUrl());
    }

    @Override
    public void onCacheFail(String url, String message) {
        // The same guard applies here: a destroyed screen gets no toast.
        if (activity.isDestroyed()) {
            return;
        }
        DubToastUtils.makeText(activity, message).show();
    }
}
