/*
 * Confirm-button handler that closes the dialog and then runs on the complete screen the action
 * its alertType selects.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The upload-failure dialog's confirm button: SKIP submits with the original video URL, RETRY
 * uploads again.
 */
final class AlertOkListener implements View.OnClickListener {

    final DubingHomeworkDetailCompleteActivity activity;
    final Dialog dialog;
    final int alertType;

    AlertOkListener(DubingHomeworkDetailCompleteActivity activity, Dialog dialog, int alertType) {
        this.activity = activity;
        this.dialog = dialog;
        this.alertType = alertType;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so the next step starts with no dialog open.
        dialog.dismiss();
        // The false argument selects the path without the uploaded audio. An alertType other than
        // SKIP or RETRY only closes the dialog.
        if (alertType == AlertButtonType.SKIP) {
            activity.submitDubbing(false);
        } else if (alertType == AlertButtonType.RETRY) {
            activity.uploadMergedAudio();
        }
    }
}
