/*
 * Handles the result of the channel list request. A failure switches the activity's error view to
 * its error state. A success shows the content state and the grid, logs an event with the
 * activity's log resource, and refills the shared channel list before giving it to the adapter.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.ChannelListResponse;
import com.sybelio.dub.bean.ChannelCategoryBean;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

final class ChannelListDataListener implements DubRequestCallback {
	final DubingChannelListActivity activity;

	ChannelListDataListener(DubingChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int error, String desc) {
		activity.mErrorInfoView.setErrorType(DubErrorType.ERROR);
	}

	@Override
	public final void onSuccess(ApiResponseData data) {
		activity.mErrorInfoView.setErrorType(DubErrorType.CONTENT);
		activity.mgvChannelList.setVisibility(View.VISIBLE);
		StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_qoVUxgv6", activity.mChannelLogResource);
		ChannelListResponse response = (ChannelListResponse) data;
		// When the categories are null or empty, the previous list and adapter data stay as they
		// were, although the content state and grid are already shown above.
		if (response.getData().getCategories() != null
				&& response.getData().getCategories().size() > 0) {
			activity.mChannels.clear();
			activity.mChannels.addAll(response.getData().getCategories());
			// An odd count gets one placeholder entry of type "type_none", so the list length is
			// always even; for example, 5 categories become 6 items.
			if (activity.mChannels.size() % 2 == 1) {
				ChannelCategoryBean bean = new ChannelCategoryBean();
				bean.setName(activity.getString(R.string.dubing_cagetory_none_title));
				bean.setDesc(activity.getString(R.string.dubing_category_none_text));
				bean.setType("type_none");
				activity.mChannels.add(bean);
			}
			activity.mAdapter.setData(activity.mChannels);
		}
	}
}
