/*
 * Handler for the dialog's negative choice. It keeps no state and changes nothing, so the screen
 * stays where the failed merge left it.
 */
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
        // The dialog has already closed, so there is nothing else to do.
    }
}
