/*
 * Handles a finished merge on the UI thread. Outside homework mode, it opens the completion screen
 * with the task id, the video path and the adapter's item count. In every mode, it then sends
 * message 1003 to the activity's handler and logs a success event.
 */
package com.sybelio.dub.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.StatisticsManager;

final class MergeSuccessRunnable implements Runnable {

	final MergeCollectCallback owner;

	MergeSuccessRunnable(MergeCollectCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int size = owner.activity.mAdapter.getItems().size();
		if (!DubShareManager.getInstance().isHomeworkMode()) {
			Context context = owner.activity;
			Intent intent = new Intent(context, DubingDetailCompleteActivity.class);
			intent.putExtra("key_dub_id", owner.activity.mTaskId);
			intent.putExtra("key_video_path", owner.videoPath);
			// The item count travels as a string; for example, 4 items become "4" under
			// key_video_info.
			intent.putExtra("key_video_info", String.valueOf(size));
			context.startActivity(intent);
		}
		Message msg = new Message();
		msg.what = 1003;
		owner.activity.mHandler.sendMessage(msg);
		StatisticsManager.logEvent("m_r0uPKDQ2Hq", "dubbing_merge_audio_video_success");
	}
}
