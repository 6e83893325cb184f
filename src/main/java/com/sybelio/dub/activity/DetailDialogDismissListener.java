/*
 * Button handler for the detail activity's back dialog that only dismisses it. The activity stays
 * open and its state is unchanged.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

final class DetailDialogDismissListener implements DialogButtonListener {

	final DubingDetailAcitivity activity;

	DetailDialogDismissListener(DubingDetailAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick() {
		activity.mBackDialog.dismiss();
	}
}
