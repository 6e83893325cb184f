/*
 * Negative button of the low-storage dialog. It holds no reference and does nothing, so the next
 * button's action is not replayed.
 */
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
        // The dialog has already closed, so there is nothing else to do.
    }
}
