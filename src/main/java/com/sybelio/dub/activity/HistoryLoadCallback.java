/*
 * Callback of the homework history record request. It stores the record on the screen, shows its
 * segments in the history list, and only then starts the video download.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.DubHistoryDetailResponse;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

final class HistoryLoadCallback implements DubRequestCallback {

	final DubingHomeworkMyHistoryDetialActivity activity;

	HistoryLoadCallback(DubingHomeworkMyHistoryDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ApiResponseData data) {
		activity.dubbingItem = ((DubHistoryDetailResponse) data).getData();
		// A null record shows the error with no message and leaves the list hidden.
		if (activity.dubbingItem == null) {
			activity.mErrorInfoView.setErrorType(DubErrorType.ERROR);
			return;
		}
		activity.mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
		activity.historyAdapter.setItems(activity.dubbingItem.segments);
		// The list is redrawn only after setItems has replaced the segments.
		activity.historyAdapter.notifyDataSetChanged();
		activity.mRecyclerView.setVisibility(View.VISIBLE);
		activity.downloadHistoryVideo();
	}

	@Override
	public final void onError(int code, String msg) {
		// A tap on the error view loads again.
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR, msg);
	}
}
