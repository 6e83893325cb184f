/*
 * Cache callback for the homework history record's video. Once the file is local, the player is
 * set up on it with controls, the bar and the record's cover, and then prepared.
 */
package com.sybelio.dub.activity;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.view.DubErrorType;

final class HistoryDownloadListener implements CacheResource.CacheCallback {

	final DubingHomeworkMyHistoryDetialActivity activity;

	HistoryDownloadListener(DubingHomeworkMyHistoryDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCacheSuccess(String url, String localPath) {
		// The screen keeps the local path, not the remote url.
		activity.videoUrl = localPath;
		// setUp comes before prepareMediaPlayer, so the player has its source before it prepares.
		activity.mDubingVideoPlayerView.setUp(localPath, 0, "");
		activity.mDubingVideoPlayerView.setControlsEnabled(true);
		activity.mDubingVideoPlayerView.setBottomContainerVisible(true);
		activity.mDubingVideoPlayerView.setImageUrl(activity.dubbingItem.getCoverUrl());
		activity.mDubingVideoPlayerView.prepareMediaPlayer();
	}

	@Override
	public final void onCacheFail(String url, String message) {
		// A tap on the error view loads the record and its video again.
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR);
	}
}
