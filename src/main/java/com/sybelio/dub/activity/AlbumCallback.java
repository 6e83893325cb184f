/*
 * Callback of the homework album's video list request. A non-empty list is stored on the screen,
 * the error view switches to success, and the point views are built after that.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.VideoListResponse;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

import java.util.List;

final class AlbumCallback implements DubRequestCallback {

	final DubingHomeworkAlbumDetailActivity activity;

	AlbumCallback(DubingHomeworkAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResponseData data) {
		// The cast expects a VideoListResponse and throws ClassCastException for any other
		// response type.
		List<DubVideoInfo> videos = ((VideoListResponse) data).getData();
		// An empty unit is final: the error shows without the retry.
		if (videos == null || videos.isEmpty()) {
			activity.showError(DubErrorType.ERROR, activity.getString(R.string.dubing_error_no_data));
			return;
		}
		// The screen takes this list object itself, not a copy, and it is in place before
		// initPointViews runs.
		activity.videoList = videos;
		activity.mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
		activity.initPointViews();
	}

	@Override
	public final void onError(int code, String msg) {
		// A tap on the error view loads again.
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR, msg);
	}
}
