/*
 * Retry handler of the preview's error view. It shows the loading state with empty text, then
 * requests the detail again.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.view.DubErrorType;

/**
 * A tap on the preview's error view loads the dub again.
 */
final class ErrorRetryClickListener implements View.OnClickListener {

    final DubbingPreviewDetailActivity activity;

    ErrorRetryClickListener(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading state is shown first, so the view changes before the request answers.
        activity.showErrorInfo(DubErrorType.LOADING, "");
        activity.requestDetail();
    }
}
