/*
 * Receives the result of caching the homework origin video. Success points the player at the local
 * file, prepares it and enables the begin button. Failure switches the error view to its error
 * state.
 */
package com.sybelio.dub.activity;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.view.DubErrorType;

final class ResourceDownloadCallback implements CacheResource.CacheCallback {

	final DubingHomeworkOriginDetailActivity activity;

	ResourceDownloadCallback(DubingHomeworkOriginDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The video and its resources are in the dub's folder: the local video plays and dubbing may
	 * begin.
	 */
	@Override
	public final void onCacheSuccess(String url, String localPath) {
		// Kept on the activity so that later playback uses the local copy, not the remote URL.
		activity.playUrl = localPath;
		activity.mDubingVideoPlayerView.setUp(localPath, 0, "");
		activity.mDubingVideoPlayerView.setControlsEnabled(true);
		activity.mDubingVideoPlayerView.setFullscreenButtonVisible(false);
		activity.mDubingVideoPlayerView.setImageUrl(activity.videoInfo.getCoverUrl());
		activity.mDubingVideoPlayerView.prepareMediaPlayer();
		// Enabled last, only after the player has been set up and prepared.
		activity.setBeginButtonEnabled(true);
	}

	@Override
	public final void onCacheFail(String url, String message) {
		// A tap on the error view refreshes the page, which downloads again.
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR);
	}
}
