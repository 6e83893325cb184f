/*
 * Negative button of the homework origin screen's storage dialog: it finishes the activity, which
 * leaves the screen.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

final class StorageCancelListener implements DialogButtonListener {

	final DubingHomeworkOriginDetailActivity activity;

	StorageCancelListener(DubingHomeworkOriginDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick() {
		activity.finish();
	}
}
