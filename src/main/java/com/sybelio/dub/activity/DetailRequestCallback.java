/*
 * Callback of the record detail request of DubingMyHistoryDetialActivity. It stores the record on
 * the screen, reveals the content and the begin button, then fills the page and starts caching the
 * video, in that order.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.DubRecordResponse;
import com.sybelio.dub.bean.DubRecordInfo;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

/**
 * Answer of the record's detail: the record and the user's counts are kept and shown, and the
 * record's video is cached for playing; a failure shows the error view (a tap reloads).
 */
final class DetailRequestCallback implements DubRequestCallback {

    final DubingMyHistoryDetialActivity activity;

    DetailRequestCallback(DubingMyHistoryDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        DubRecordInfo info = ((DubRecordResponse) data).getData();
        // A response with no data or no record takes the error path, so the content stays hidden
        // and the error view shows with a null message.
        if (info == null || info.record == null) {
            onError(DubErrorType.ERROR, null);
            return;
        }
        activity.recordInfo = info;
        // historyItem is the record inside recordInfo, the same object, and both are set before
        // fillHistoryInfo and loadVideoCache run.
        activity.historyItem = info.record;
        activity.mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
        activity.msvOriginScrollView.setVisibility(View.VISIBLE);
        activity.mbtnBegin.setVisibility(View.VISIBLE);
        activity.fillHistoryInfo();
        activity.loadVideoCache();
    }

    @Override
    public void onError(int code, String msg) {
        activity.mErrorInfoView.setErrorType(DubErrorType.ERROR, msg);
    }
}
