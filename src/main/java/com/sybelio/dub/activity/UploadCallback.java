/*
 * Upload listener of the homework complete screen.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.upload.UploadListener;

/**
 * An upload of the homework complete screen (the video, or the merged audio): success submits the
 * homework with the uploaded file's URL; failure closes the progress dialog and counts the failure
 * (retry, or skip after three).
 */
final class UploadCallback implements UploadListener {

    final DubingHomeworkDetailCompleteActivity activity;

    UploadCallback(DubingHomeworkDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String url) {
        // Stored before submitDubbing, which sends this URL with the homework.
        activity.videoUrl = url;
        // onUploadResult gets true here and false on failure, so both outcomes reach the screen's
        // failure count.
        activity.onUploadResult(true);
        activity.submitDubbing(true);
    }

    @Override
    public void onUploadFail(int code, String msg) {
        activity.dismissProgressDialog();
        activity.onUploadResult(false);
    }
}
