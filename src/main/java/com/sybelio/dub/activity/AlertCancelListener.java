/*
 * Click handler that only dismisses the dialog it was given.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The upload-failure dialog's cancel button: the dialog closes; submitting again starts over.
 */
final class AlertCancelListener implements View.OnClickListener {

    final Dialog dialog;

    AlertCancelListener(DubingHomeworkDetailCompleteActivity activity, Dialog dialog, int alertType) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing else changes, so the screen stays as it was before the dialog opened.
        dialog.dismiss();
    }
}
