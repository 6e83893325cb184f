/*
 * Button listener that dismisses the history detail screen's alertDialog. It reads the field when
 * clicked, so it closes whatever dialog the screen holds at that moment.
 */
package com.sybelio.dub.activity;

import com.sybelio.library.dialog.DialogButtonListener;

/**
 * Either button of the dub limit dialog: it only closes the dialog.
 */
final class LimitOkListener implements DialogButtonListener {

    final DubingMyHistoryDetialActivity activity;

    LimitOkListener(DubingMyHistoryDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.alertDialog.dismiss();
    }
}
