/*
 * Callback of the origin video detail request of DubingOriginDetailActivity. It stores the detail
 * on the screen before any view uses it.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.DubVideoDetailResponse;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

/**
 * Answer of the origin detail: shows the content and the begin button, fills them, then loads the
 * video (asking first when not on wifi); an error shows the error view, whose tap retries.
 */
final class DubDetailLoadCallback implements DubRequestCallback {
	final DubingOriginDetailActivity activity;

	DubDetailLoadCallback(DubingOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResponseData data) {
		// The cast expects a DubVideoDetailResponse.
		activity.videoDetail = ((DubVideoDetailResponse) data).getData();
		activity.mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
		activity.msvOrigin.setVisibility(View.VISIBLE);
		activity.mbtnBegin.setVisibility(View.VISIBLE);
		activity.showVideoInfo();
		// The network check and video load come last, after the content is visible and filled.
		activity.checkNetworkAndLoad();
	}

	@Override
	public final void onError(int error, String desc) {
		// On error the content and the begin button keep their current visibility.
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR, desc);
	}
}
