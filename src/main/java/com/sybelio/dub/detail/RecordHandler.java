/*
 * Drives the record cycle of a dubbing row. Each instance serves exactly one view: the constructor
 * used sets that view and leaves the other null, and handleMessage picks the view's methods and
 * fields by which one is set.
 */
package com.sybelio.dub.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import com.sybelio.mix.library.record.CommonAudioTrackManager;

/**
 * The record messages of both dubbing item views: 1006 a record tap (start recording), 1007 the
 * recording has started (start the progress timer), 1005 a progress tick with the recorded ms in
 * arg1 (fills the bar; at the segment's end it stops the timer and the recorder, whose listener
 * then shows the new file).
 */
public class RecordHandler extends Handler {

    private final DubDetailItemView detailView;
    private final DubHomeworkDetailItemView homeworkView;

    RecordHandler(DubDetailItemView view) {
        // Bound to the main looper so messages posted from timer threads run where views may be
        // touched.
        super(Looper.getMainLooper());
        detailView = view;
        homeworkView = null;
    }

    RecordHandler(DubHomeworkDetailItemView view) {
        super(Looper.getMainLooper());
        detailView = null;
        homeworkView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Which constructor was used decides every branch below.
        boolean detail = detailView != null;
        if (msg.what == 1006) {
            if (detail) detailView.startRecording(); else homeworkView.startRecording();
        } else if (msg.what == 1007) {
            if (detail) detailView.startProgressTimer(); else homeworkView.startTimer();
        } else if (msg.what == 1005 && (detail ? detailView.isRecording : homeworkView.isRecording)) {
            ProgressBar bar = detail ? detailView.mParentDubProgressBarRecord : homeworkView.mParentDubProgressBarRecord;
            int duration = detail ? detailView.duration : homeworkView.durationMs;
            // Gives the percent of the sentence recorded, capped at 100. For example, 1500 ms of a
            // 3000 ms sentence gives 50, and 3200 ms gives 100. A zero or negative duration shows
            // a full bar.
            bar.setProgress(duration > 0 ? Math.min(100, msg.arg1 * 100 / duration) : 100);
            // Once the recorded time reaches the sentence length, the timer is stopped first so no
            // further ticks come, then the shared recorder is told to stop. With a duration of 0,
            // the first tick already ends it.
            if (msg.arg1 >= duration) {
                if (detail) detailView.stopProgressTimer(); else homeworkView.stopTimer();
                CommonAudioTrackManager.getInstance().onClickRecordStop();
            }
        }
    }
}
