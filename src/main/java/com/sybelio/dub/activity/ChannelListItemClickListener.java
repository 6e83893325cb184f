/*
 * Adapter item click handler that passes only the tapped position to the activity's onItemClick,
 * dropping the parent, view and row id. The stored binding is kept but not read here.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.AdapterView;

final class ChannelListItemClickListener implements AdapterView.OnItemClickListener {

	final DubingChannelListActivity_ViewBinding binding;
	final DubingChannelListActivity activity;

	ChannelListItemClickListener(DubingChannelListActivity_ViewBinding binding,
								 DubingChannelListActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onItemClick(position);
	}
}
