package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Stay: the dialog only closes.
 */
final class BackCancelListener implements DialogButtonListener {

    final DubingHomeworkDetailActivity activity;

    BackCancelListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
