package com.sybelio.dub.activity;

import android.util.Log;
import android.view.View;

import com.sybelio.dub.adapter.OnItemClickListener;

final class PreviewItemClickListener implements OnItemClickListener {

	final DubbingPreviewDetailActivity activity;

	PreviewItemClickListener(DubbingPreviewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position) {
		Log.e("holder", view.toString());
		// Taps on the item already selected, or taps while isListEnabled() is false, are ignored.
		if (activity.selectedIndex != position && activity.isListEnabled()) {
			activity.selectItem(position);
		}
	}
}
