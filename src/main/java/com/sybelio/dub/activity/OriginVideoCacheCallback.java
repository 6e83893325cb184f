/*
 * Cache callback for the origin screen's video. On success it stores the local path and marks the
 * cache ready, and only then chooses between the storage check and playing.
 */
package com.sybelio.dub.activity;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.manager.DubStorageManager;

/**
 * The origin video is in the cache: it is played, or on low storage the storage dialog asks first.
 * A failed download is shown on the player. A screen closed meanwhile is told nothing.
 */
final class OriginVideoCacheCallback implements CacheResource.CacheCallback {
	final DubingOriginDetailActivity activity;

	OriginVideoCacheCallback(DubingOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCacheSuccess(String url, String localPath) {
		// Checking isDestroyed keeps the callback away from the views of a screen that is already
		// gone.
		if (activity.isDestroyed()) {
			return;
		}
		activity.videoUrl = localPath;
		// cacheReady is set on both branches, including when storage is low.
		activity.cacheReady = true;
		if (DubStorageManager.isSpaceNotEnough()) {
			activity.checkSdCardSpace();
		} else {
			activity.playOriginVideo();
		}
	}

	@Override
	public final void onCacheFail(String url, String message) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.mDubingVideoPlayerView.showDownloadInfo(message);
	}
}
