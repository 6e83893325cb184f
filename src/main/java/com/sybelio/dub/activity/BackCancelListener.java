package com.sybelio.dub.activity;

import android.app.Activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Stay: the dialog only closes.
 */
final class BackCancelListener implements DialogButtonListener {

    BackCancelListener(Activity activity) {
    }

    @Override
    public void onButtonClick() {
        // the dialog has closed; nothing else to do
    }
}
