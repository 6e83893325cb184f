package com.sybelio.dub.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final DubingHomeworkOriginDetailActivity activity;

	CancelClickListener(DubingHomeworkOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Not downloading over mobile data closes the page.
		activity.finish();
	}
}
