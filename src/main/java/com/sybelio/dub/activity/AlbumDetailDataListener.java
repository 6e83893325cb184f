/*
 * Request callback of DubingAlbumDetailActivity that writes the result straight into the screen's
 * fields and views.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.VideoListResponse;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

import java.util.List;

/**
 * Answer of the album's video list: fills the pager and its dots, or shows the error (no videos
 * shows the no-data text; a failed request keeps the error view's retry).
 */
final class AlbumDetailDataListener implements DubRequestCallback {
	final DubingAlbumDetailActivity activity;

	AlbumDetailDataListener(DubingAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResponseData data) {
		// The cast expects a VideoListResponse.
		List<DubVideoInfo> videos = ((VideoListResponse) data).getData();
		if (videos == null || videos.isEmpty()) {
			activity.showError(DubErrorType.ERROR, activity.getString(R.string.dubing_error_no_data));
			return;
		}
		activity.mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
		// Clearing and then filling keeps the screen's own list object, so anything holding it
		// sees the new videos. A reload replaces the earlier videos instead of adding to them.
		activity.mVideoList.clear();
		activity.mVideoList.addAll(videos);
		activity.initPointViews();
	}

	@Override
	public final void onError(int error, String desc) {
		// The list is not touched on error, so earlier videos stay in it.
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR, desc);
	}
}
