package com.sybelio.dub.activity;

import com.sybelio.dub.view.ChannelActionListener;

/**
 * Header of the album detail: back closes the screen (the right part is hidden).
 */
final class AlbumDetailHeaderListener implements ChannelActionListener {

	final DubingAlbumDetailActivity activity;

	AlbumDetailHeaderListener(DubingAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int direction) {
		if (direction == 0) {
			activity.finish();
		}
	}
}
