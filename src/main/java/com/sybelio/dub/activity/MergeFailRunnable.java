/*
 * Handles a failed merge on the UI thread. It flags that a re-merge is needed, shows a failure
 * toast, logs the task id with the error message, and then sends message 1003 to the activity's
 * handler.
 */
package com.sybelio.dub.activity;

import android.os.Message;

import com.sybelio.dub.manager.MergeStateManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.util.DubToastUtils;

final class MergeFailRunnable implements Runnable {

	final MergeCollectCallback owner;
	final String errorMsg;

	MergeFailRunnable(MergeCollectCallback owner, String errorMsg) {
		this.owner = owner;
		this.errorMsg = errorMsg;
	}

	@Override
	public final void run() {
		MergeStateManager.setNeedRemerge(true);
		DubToastUtils.makeText(owner.activity, "合成音频失败,请重新合成").show();
		StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_4cXo2MA8", owner.activity.mTaskId, errorMsg);
		Message msg = new Message();
		msg.what = 1003;
		owner.activity.mHandler.sendMessage(msg);
	}
}
