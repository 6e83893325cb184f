package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Low storage, stop: the dialog only closes.
 */
final class SpaceDialogNegativeListener implements DialogButtonListener {

    final DubbingPreviewDetailActivity activity;

    SpaceDialogNegativeListener(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
