/*
 * Every message is treated as an upload failure; its what value is not checked.
 */
package com.sybelio.dub.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The dub complete screen's handler: a failed upload (its message in obj) closes the upload dialog
 * and shows the error dialog.
 */
final class UploadHandlerCallback implements Handler.Callback {

    final DubingDetailCompleteActivity activity;

    UploadHandlerCallback(DubingDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.dismissUploadDialog();
        // String.valueOf turns a null obj into the text "null" instead of throwing.
        activity.showErrorDialog(String.valueOf(msg.obj));
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
