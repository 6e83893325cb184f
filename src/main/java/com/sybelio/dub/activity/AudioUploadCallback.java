package com.sybelio.dub.activity;

import com.sybelio.dub.upload.UploadListener;

/**
 * An upload of the homework complete screen: success submits the homework with the uploaded
 * file's URL; failure closes the progress dialog and counts the failure (retry, or skip after
 * three).
 */
class AudioUploadCallback implements UploadListener {

    final DubingHomeworkDetailCompleteActivity activity;

    AudioUploadCallback(DubingHomeworkDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(String url) {
        activity.videoUrl = url;
        activity.onAudioUploadResult(true);
        activity.submitDubbing(true);
    }

    @Override
    public void onUploadFail(int code, String msg) {
        activity.dismissProgressDialog();
        activity.onAudioUploadResult(false);
    }
}
