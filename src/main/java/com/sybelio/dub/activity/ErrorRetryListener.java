/*
 * Retry handler of the homework dubbing screen's error view. It shows the loading state with empty
 * text and then loads the dub data again.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.view.DubErrorType;

/**
 * A tap on the error view loads the dub again.
 */
final class ErrorRetryListener implements View.OnClickListener {

    final DubingHomeworkDetailActivity activity;

    ErrorRetryListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showErrorInfo(DubErrorType.LOADING, "");
        activity.loadDubbingData();
    }
}
