/*
 * Player action listener that finishes the given screen on action 103 and ignores all other
 * actions.
 */
package com.sybelio.dub.activity;

import android.app.Activity;

import com.sybelio.exoplayer.JCUserAction;

/**
 * The player's close button (action 103) closes the screen.
 */
final class PlayerUserActionListener implements JCUserAction {

	final Activity activity;

	PlayerUserActionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(int type, String url, int screen, Object... objects) {
		if (type == 103) {
			activity.finish();
		}
	}
}
