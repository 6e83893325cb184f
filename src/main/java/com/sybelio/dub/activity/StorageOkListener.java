/*
 * Positive button of the homework origin screen's storage dialog; unlike StorageCancelListener, it
 * leaves the screen open.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

final class StorageOkListener implements DialogButtonListener {

	StorageOkListener(DubingHomeworkOriginDetailActivity activity) {
	}

	@Override
	public final void onButtonClick() {
		// Going on needs nothing more: the download has started and the dialog closes itself.
	}
}
