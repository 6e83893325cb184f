/*
 * Item click handler of the origin detail screen's user list.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.dub.bean.DubOriginVideoInfo;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.utils.Utils;

/**
 * A user of the origin detail's list: opens that user's record in the history detail (as the
 * viewer's own record when the user is the viewer).
 */
final class UserItemClickListener implements AdapterView.OnItemClickListener {
	final DubingOriginDetailActivity activity;

	UserItemClickListener(DubingOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes historyList directly, so the list's adapter must be backed by
		// historyList in the same order.
		DubOriginVideoInfo.DubingHistoryInfo user = activity.videoDetail.videoInfo.historyList.get(position);
		String userId = DubShareManager.getInstance().getUserId();
		// The viewer's id goes along with the record's voiceId. The fourth argument is true only
		// when that id equals the row's userId, and the last argument is always false.
		DubbingNavigator.navigateToHistory(activity, user.voiceId, userId, Utils.isStringEquals(userId, user.userId), false);
	}
}
