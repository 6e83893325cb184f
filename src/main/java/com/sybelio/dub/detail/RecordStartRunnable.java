/*
 * Starts a homework row's recording through the shared DubPlaybackManager recorder, after checking
 * the microphone permission.
 */
package com.sybelio.dub.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sybelio.dub.manager.DubPlaybackManager;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.manager.EventCenterManager;

import java.io.File;

/**
 * Starts recording the row's sentence into "&lt;row&gt;.pcm" of the dub's recording folder; without
 * the microphone permission it asks for it (request 10000) and gives up this recording.
 */
final class RecordStartRunnable implements Runnable {

    final DubHomeworkDetailItemView itemView;

    RecordStartRunnable(DubHomeworkDetailItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        Context context = itemView.getContext();
        // Without the permission, a request is made only when the context is an Activity. Either
        // way, this run ends without recording.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 10000);
            }
            // Refreshes the row and posts event 88009 asynchronously before giving up.
            itemView.refreshSelected();
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88009));
            return;
        }
        // The same row always records to the same path; for example, pageIndex 3 gives 3.pcm in
        // itemId's record folder.
        String path = AudioFileHelper.getRecordDir(itemView.itemId) + File.separator + itemView.pageIndex + ".pcm";
        // durationMs is kept by the recorder and used when the recording is scored; RecordHandler
        // stops the recording at the sentence's end.
        DubPlaybackManager.getInstance().getRecorder().start(path, itemView.durationMs);
    }
}
