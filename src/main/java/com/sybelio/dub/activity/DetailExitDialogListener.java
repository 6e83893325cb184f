/*
 * Exit button handler for the back dialog. It dismisses the dialog, releases videos through the
 * static releaseVideos, logs an event carrying the task id, and then finishes the detail activity.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.library.dialog.DialogButtonListener;

final class DetailExitDialogListener implements DialogButtonListener {

	final DubingDetailAcitivity activity;

	DetailExitDialogListener(DubingDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick() {
		activity.mBackDialog.dismiss();
		DubingDetailAcitivity.releaseVideos();
		StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_WTNS8qzn", activity.mTaskId);
		activity.finish();
	}
}
