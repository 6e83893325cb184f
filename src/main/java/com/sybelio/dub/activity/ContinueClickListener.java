/*
 * Handler for the continue button of the mobile-data download prompt on the homework origin
 * screen.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Holds the screen to start its download and the dialog to close it.
 */
final class ContinueClickListener implements View.OnClickListener {

	final DubingHomeworkOriginDetailActivity activity;
	final Dialog dialog;

	ContinueClickListener(DubingHomeworkOriginDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Continuing on mobile data downloads the resources, then closes the dialog.
		activity.startDownload();
		dialog.dismiss();
	}
}
