package com.sybelio.dub.activity;

import android.app.Activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * The merge failed, do not skip: the dialog only closes (next merges again).
 */
final class SkipCancelListener implements DialogButtonListener {

    SkipCancelListener(Activity activity) {
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
