/*
 * Positive choice of the homework detail screen's merge-failure dialog. It looks up the original
 * video by dubbingId and passes that one path as both path arguments to onMergeSuccess, with the
 * flag false.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.library.dialog.DialogButtonListener;

/**
 * The merge failed, skip the dubbed video: the complete screen opens for submitting the original video.
 */
final class SkipConfirmListener implements DialogButtonListener {

    final DubingHomeworkDetailActivity activity;

    SkipConfirmListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        String videoPath = AudioFileHelper.getVideoPath(activity.dubbingId);
        activity.onMergeSuccess(false, videoPath, videoPath);
    }
}
