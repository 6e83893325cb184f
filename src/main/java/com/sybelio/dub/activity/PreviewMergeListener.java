/*
 * Merge result listener of the preview screen. It carries the merged output path and the source
 * video path so that the success step receives both.
 */
package com.sybelio.dub.activity;

import com.sybelio.mix.library.video.CommonMergeCollectManager;

/**
 * The preview's merge result, handed to the UI thread: success opens the complete screen; failure
 * closes the merging dialog and offers to skip the dubbed video.
 */
final class PreviewMergeListener implements CommonMergeCollectManager.CommonMergeCollectInterface {

    final DubbingPreviewDetailActivity activity;
    final String outputPath;
    final String videoPath;

    PreviewMergeListener(DubbingPreviewDetailActivity activity, String outputPath, String videoPath) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.videoPath = videoPath;
    }

    @Override
    public void composeSuccess() {
        // The merge may report from another thread, so the screen's UI work is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onMergeSuccess(true, outputPath, videoPath);
            }
        });
    }

    @Override
    public void composeFail(String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mergeState goes back to 0 first, so a later 1002 message in PreviewHandler can
                // start a new merge.
                activity.mergeState = 0;
                activity.dismissLoadingDialog();
                activity.showSkipDialog();
            }
        });
    }
}
