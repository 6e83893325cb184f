/*
 * The same choice for the preview screen: dubbingId gives the original video's path, which
 * onMergeSuccess receives twice along with false, in place of the paths of a merged file.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.library.dialog.DialogButtonListener;

/**
 * The merge failed, skip the dubbed video: the complete screen opens with the original video.
 */
final class SkipDialogPositiveListener implements DialogButtonListener {

    final DubbingPreviewDetailActivity activity;

    SkipDialogPositiveListener(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        String videoPath = AudioFileHelper.getVideoPath(activity.dubbingId);
        activity.onMergeSuccess(false, videoPath, videoPath);
    }
}
