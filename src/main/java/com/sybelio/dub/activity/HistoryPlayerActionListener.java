package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;

final class HistoryPlayerActionListener implements JCUserAction {

	final DubingHomeworkMyHistoryDetialActivity activity;

	HistoryPlayerActionListener(DubingHomeworkMyHistoryDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(int type, String url, int screen, Object... objects) {
		// 103 is the player's close button, this header-less page's way out.
		if (type == 103) {
			activity.finish();
		}
	}
}
