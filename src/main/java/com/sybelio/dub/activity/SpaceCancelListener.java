package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Low storage, stop: the dialog only closes.
 */
final class SpaceCancelListener implements DialogButtonListener {

    final DubingHomeworkDetailActivity activity;

    SpaceCancelListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
