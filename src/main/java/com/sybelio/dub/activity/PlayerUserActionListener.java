package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;

/**
 * The origin player's close button (action 103) closes the screen.
 */
final class PlayerUserActionListener implements JCUserAction {
	final DubingOriginDetailActivity activity;

	PlayerUserActionListener(DubingOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(int type, String url, int screen, Object... objects) {
		if (type == 103) {
			activity.finish();
		}
	}
}
