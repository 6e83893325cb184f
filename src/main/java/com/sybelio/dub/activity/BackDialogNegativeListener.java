package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Stay: the dialog only closes.
 */
final class BackDialogNegativeListener implements DialogButtonListener {

    final DubbingPreviewDetailActivity activity;

    BackDialogNegativeListener(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
