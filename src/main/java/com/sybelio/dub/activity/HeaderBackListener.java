/*
 * Header action listener that handles only direction 0, finishing the given screen; any other
 * direction is ignored.
 */
package com.sybelio.dub.activity;

import android.app.Activity;

import com.sybelio.dub.view.ChannelActionListener;

/**
 * Header of a screen whose right part is hidden: back closes the screen.
 */
final class HeaderBackListener implements ChannelActionListener {

	final Activity activity;

	HeaderBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int direction) {
		if (direction == 0) {
			activity.finish();
		}
	}
}
