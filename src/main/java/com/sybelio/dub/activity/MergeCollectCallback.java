/*
 * Receives the result of a merge job and moves it onto the UI thread. A failure runs
 * MergeFailRunnable with the error message, and a success runs MergeSuccessRunnable. Both read the
 * activity and videoPath kept here.
 */
package com.sybelio.dub.activity;

import com.sybelio.mix.library.video.CommonMergeCollectManager;

final class MergeCollectCallback implements CommonMergeCollectManager.CommonMergeCollectInterface {

	final DubingDetailAcitivity activity;
	final String videoPath;

	MergeCollectCallback(DubingDetailAcitivity activity, String videoPath) {
		this.activity = activity;
		this.videoPath = videoPath;
	}

	@Override
	public final void composeFail(String errorMsg) {
		activity.runOnUiThread(new MergeFailRunnable(this, errorMsg));
	}

	@Override
	public final void composeSuccess() {
		activity.runOnUiThread(new MergeSuccessRunnable(this));
	}
}
