/*
 * Handler for the cancel button of the mobile-data download prompt on the homework origin screen.
 * It keeps both the screen and the dialog so that it can close both.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final DubingHomeworkOriginDetailActivity activity;
	final Dialog dialog;

	CancelClickListener(DubingHomeworkOriginDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Not downloading over mobile data closes the dialog and the page.
		dialog.dismiss();
		activity.finish();
	}
}
