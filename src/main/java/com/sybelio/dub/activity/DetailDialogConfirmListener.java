/*
 * Confirm button handler for the detail activity's back dialog. It dismisses the dialog first,
 * then calls onDialogConfirmed.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

final class DetailDialogConfirmListener implements DialogButtonListener {

	final DubingDetailAcitivity activity;

	DetailDialogConfirmListener(DubingDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick() {
		activity.mBackDialog.dismiss();
		activity.onDialogConfirmed();
	}
}
