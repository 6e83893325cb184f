/*
 * Keeps one process-wide instance holding the recorder and the screen's playback callback. A
 * recording flows through Recorder.start, which records the path and hands it to
 * CommonAudioTrackManager. When the audio listener reports a stop, onRecordStopped scores that
 * file with SpeechEvaluator and passes the result to the record callback. release clears the
 * callbacks and the pending path before stopping the recording, so a stop arriving afterwards is
 * ignored.
 */
package com.sybelio.dub.manager;

import android.app.Activity;

import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.speech.SpeechEvaluator;

/**
 * The homework screens' recorder and playback of recordings: records a sentence through
 * CommonAudioTrackManager, scores it with the speech-evaluation engine when the recorder reports
 * the stop, and stops playback of a recording.
 */
public final class DubPlaybackManager {

    /** Told when playback of a recording is stopped from outside its row. */
    public interface Callback {
        void onPlaybackStopped();
    }

    /** Told of a finished recording and its scores. */
    public interface RecordCallBack {
        void onRecordResult(String path, SpeechEvaluator.Result result);
    }

    private static final DubPlaybackManager INSTANCE = new DubPlaybackManager();

    private final Recorder recorder = new Recorder();
    private Callback callback;

    public static DubPlaybackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier screen's callback.
     */
    public void init(Activity activity, Callback callback) {
        this.callback = callback;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    /**
     * Stops playback through the audio manager, then tells the registered screen, if there is one.
     */
    public void stopPlayback() {
        CommonAudioTrackManager.getInstance().onClickStopPlayback(false);
        if (callback != null) {
            callback.onPlaybackStopped();
        }
    }

    /** Stops recording and playback without reporting, and forgets the screen's callbacks. */
    public void release() {
        // Path and callbacks are cleared before the stops below, so none of them can lead to a
        // report.
        recorder.path = null;
        recorder.callBack = null;
        callback = null;
        CommonAudioTrackManager.getInstance().setAudioRecordListener(null);
        CommonAudioTrackManager.getInstance().stopRecordAudio(false);
        CommonAudioTrackManager.getInstance().onClickStopPlayback(false);
    }

    /** Records one sentence at a time. */
    public static final class Recorder {
        private RecordCallBack callBack;
        private String path;
        private int sentenceMs;

        public void setRecordCallBack(RecordCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * A new start replaces the pending path, so only the latest recording can be scored.
         */
        public void start(String path, int sentenceMs) {
            this.path = path;
            this.sentenceMs = sentenceMs;
            CommonAudioTrackManager.getInstance().onClickRecordStart(path);
        }

        /** The recorder stopped (the audio listener tells): a recording started here is scored and reported. */
        public void onRecordStopped(String stoppedPath) {
            // Stops for other paths are ignored, as are stops after release or after an earlier
            // report, because path is null then.
            if (stoppedPath == null || !stoppedPath.equals(path)) {
                return;
            }
            // Cleared before scoring, so a repeated stop report for the same file is scored only
            // once.
            path = null;
            if (callBack != null) {
                // Scoring runs on the thread that reported the stop, before the result is handed
                // on.
                callBack.onRecordResult(stoppedPath, SpeechEvaluator.evaluate(stoppedPath, sentenceMs));
            }
        }
    }
}
