package com.sybelio.dub.activity;

import com.sybelio.dub.view.ChannelActionListener;

final class HeaderBackListener implements ChannelActionListener {

	final DubingHomeworkAlbumDetailActivity activity;

	HeaderBackListener(DubingHomeworkAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int direction) {
		// The right part is hidden on this screen, so only back acts.
		if (direction == 0) {
			activity.finish();
		}
	}
}
