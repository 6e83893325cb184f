/*
 * One callback type serves two screens. The constructor used decides which screen field is set,
 * and both answers branch on whether dubScreen is non-null.
 */
package com.sybelio.dub.activity;

import android.util.Log;

import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.util.ErrorMessageUtil;
import com.sybelio.network.api.ApiResponseData;

/**
 * Answer of a homework save, for either screen that sends one. The dub complete screen (homework
 * mode) closes its upload dialog and shows its complete or error dialog. The homework complete
 * screen shows its submit success (which closes the screens after a while) or, on failure, closes
 * its progress dialog and tells the error, so that submitting again redoes the save.
 */
final class SaveHomeworkCallback implements DubRequestCallback {

    private final DubingDetailCompleteActivity dubScreen;
    private final DubingHomeworkDetailCompleteActivity homeworkScreen;
    /** The JSON that was sent (homework screen), logged when the save fails. */
    private final String saveInfo;

    /**
     * Dub complete screen: there is no request text to log on failure.
     */
    SaveHomeworkCallback(DubingDetailCompleteActivity screen) {
        dubScreen = screen;
        homeworkScreen = null;
        saveInfo = null;
    }

    /**
     * Homework screen: saveInfo is read only when a failure is logged.
     */
    SaveHomeworkCallback(DubingHomeworkDetailCompleteActivity screen, String saveInfo) {
        dubScreen = null;
        homeworkScreen = screen;
        this.saveInfo = saveInfo;
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        if (dubScreen != null) {
            dubScreen.dismissUploadDialog();
            dubScreen.showCompleteDialog("提交成功");
        } else {
            // A null dubScreen means the second constructor ran, so homeworkScreen is set here.
            homeworkScreen.showSubmitSuccess();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (dubScreen != null) {
            dubScreen.dismissUploadDialog();
            dubScreen.showErrorDialog(ErrorMessageUtil.getErrorMessage(dubScreen, code, msg));
        } else {
            // The error code and the JSON that was sent go to the log before the screen is
            // updated.
            Log.w("SaveHomeworkCallback", "save failed (" + code + "): " + saveInfo);
            // progressDialog can be null, so it is dismissed only when present.
            if (homeworkScreen.progressDialog != null) {
                homeworkScreen.progressDialog.dismiss();
            }
            // The toast text comes from ErrorMessageUtil, built from the code and the server
            // message.
            DubToastUtils.makeText(homeworkScreen, ErrorMessageUtil.getErrorMessage(homeworkScreen, code, msg)).show();
        }
    }
}
