package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Cancel of the leave dialog: the dubbing screen stays as it is.
 */
final class DubingBackCancelListener implements DialogButtonListener {

    final DubingDetailAcitivity activity;

    DubingBackCancelListener(DubingDetailAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.mBackDialog.dismiss();
    }
}
