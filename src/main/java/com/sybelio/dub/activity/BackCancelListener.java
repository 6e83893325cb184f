/*
 * Handler for the stay button of the leave dialog; it does nothing.
 */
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
        // The dialog has already closed, so there is nothing else to do.
    }
}
