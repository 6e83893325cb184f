/*
 * Upload listener of the dub complete screen; a successful upload leads straight into submitDub.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.upload.UploadListener;
import com.sybelio.dub.util.ErrorMessageUtil;

/**
 * Answer of the merged video's upload: its URL goes with the save or publish request; a failure
 * goes to the screen's handler, which shows it.
 */
final class UploadResultListener implements UploadListener {

    final DubingDetailCompleteActivity activity;

    UploadResultListener(DubingDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String url) {
        // Set first, because submitDub sends this URL with the request.
        activity.videoUrl = url;
        activity.submitDub();
    }

    @Override
    public void onUploadFail(int code, String msg) {
        // Sent with what 0 and the error text in obj; UploadHandlerCallback then closes the upload
        // dialog and shows the text.
        activity.handler.obtainMessage(0, ErrorMessageUtil.getErrorMessage(activity, code, msg)).sendToTarget();
    }
}
