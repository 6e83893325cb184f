/*
 * Shared callback for the dub complete screen's save and publish requests. On success, submitMode
 * picks which follow-up the user sees.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.response.DubRecordResponse;
import com.sybelio.dub.bean.DubRecordInfo;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.util.ErrorMessageUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;

/**
 * Answer of the dub's save or publish: the used button is greyed out, then a publish opens the
 * publish dialog with the record's share texts and a save shows the complete dialog; a failure
 * shows the error dialog.
 */
final class SubmitCallback implements DubRequestCallback {

    final DubingDetailCompleteActivity activity;

    SubmitCallback(DubingDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        // The upload dialog is dismissed first, on success and on error alike.
        activity.dismissUploadDialog();
        activity.disableSubmitButton();
        // The response is cast to DubRecordResponse; any other response type here throws
        // ClassCastException.
        DubRecordInfo info = ((DubRecordResponse) data).getData();
        // The album lists reload their progress.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88005));
        // Mode 1 publishes; every other value takes the save path.
        if (activity.submitMode == 1) {
            // The publish dialog gets the dub's id and the four share fields of the returned
            // record; a null record would throw NullPointerException here.
            DubbingNavigator.openPublishDialog(activity, activity.dubId, info.shareTitle, info.shareContent,
                    info.shareUrl, info.shareImageUrl);
        } else {
            activity.showCompleteDialog(activity.getString(R.string.dubing_save_success));
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissUploadDialog();
        activity.showErrorDialog(ErrorMessageUtil.getErrorMessage(activity, code, msg));
    }
}
