package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * The merge failed, do not skip: the dialog only closes (next merges again).
 */
final class SkipCancelListener implements DialogButtonListener {

    final DubingHomeworkDetailActivity activity;

    SkipCancelListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
