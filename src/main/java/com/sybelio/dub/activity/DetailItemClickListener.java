/*
 * Item click handler for the detail list. After logging the view, it selects the tapped position,
 * but not when that position is already current or when isCanScroll returns false.
 */
package com.sybelio.dub.activity;

import android.util.Log;
import android.view.View;

import com.sybelio.dub.adapter.OnItemClickListener;

final class DetailItemClickListener implements OnItemClickListener {

	final DubingDetailAcitivity activity;

	DetailItemClickListener(DubingDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position) {
		Log.e("holder", view.toString());
		if (activity.mCurrentPosition != position && activity.isCanScroll()) {
			activity.selectPosition(position);
		}
	}
}
