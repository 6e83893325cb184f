package com.sybelio.dub.activity;

import com.sybelio.dub.view.ChannelActionListener;

/**
 * Header of the album list: back closes the screen (the right part is hidden).
 */
final class AlbumListHeaderListener implements ChannelActionListener {

	final DubingAlbumListActivity activity;

	AlbumListHeaderListener(DubingAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int direction) {
		if (direction == 0) {
			activity.finish();
		}
	}
}
