/*
 * Positive button of the homework detail screen's low-storage dialog.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Low storage, continue anyway: the next button goes on without asking again.
 */
final class SpaceConfirmListener implements DialogButtonListener {

    final DubingHomeworkDetailActivity activity;

    SpaceConfirmListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // Set first, so the replayed onBtnClick passes the storage check instead of opening this
        // dialog again.
        activity.spaceWarningShown = true;
        activity.onBtnClick(activity.mDubPreviewRecordBtn);
    }
}
