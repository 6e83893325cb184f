/*
 * Routes header actions on the channel list screen. Direction 0 closes the activity. Direction 1
 * logs a statistics event and opens the voice list screen. Any other value does nothing.
 */
package com.sybelio.dub.activity;

import android.content.Intent;

import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.ChannelActionListener;

final class ChannelListActionListener implements ChannelActionListener {

	final DubingChannelListActivity activity;

	ChannelListActionListener(DubingChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int direction) {
		if (direction == 0) {
			activity.finish();
		} else if (direction == 1) {
			StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_2sm7Su5E");
			Intent intent = new Intent(activity, DubingVoiceListActivity.class);
			activity.startActivity(intent);
		}
	}
}
