/*
 * Positive button of the preview screen's low-storage dialog.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Low storage, continue anyway: the next button goes on without asking again.
 */
final class SpaceDialogPositiveListener implements DialogButtonListener {

    final DubbingPreviewDetailActivity activity;

    SpaceDialogPositiveListener(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // The next button's tap is replayed only when ignoreSpaceWarning returns true; otherwise
        // the dialog just closes.
        if (activity.ignoreSpaceWarning()) {
            activity.onBtnClick(activity.mDubPreviewRecordBtn);
        }
    }
}
