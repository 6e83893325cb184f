package com.sybelio.dub.activity;

/**
 * The merged audio's upload, answered as any upload of the complete screen.
 */
final class UploadCallback extends AudioUploadCallback {

    UploadCallback(DubingHomeworkDetailCompleteActivity activity) {
        super(activity);
    }
}
