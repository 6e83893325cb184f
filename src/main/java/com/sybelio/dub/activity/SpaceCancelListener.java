package com.sybelio.dub.activity;

import android.app.Activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Low storage, stop: the dialog only closes.
 */
final class SpaceCancelListener implements DialogButtonListener {

    SpaceCancelListener(Activity activity) {
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
