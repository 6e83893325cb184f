/*
 * Recorder listener of the homework detail adapter. It keeps the adapter's isRecording flag in
 * step with the microphone and passes each event on to the selected row.
 */
package com.sybelio.dub.adapter;

import com.sybelio.dub.manager.DubPlaybackManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.record.CommonAudioTrackManager;

/**
 * The microphone and speaker events of the selected row: recording started, recording stopped
 * (scored, shown, and the list enabled again, 88009), playback of its recording ended.
 */
final class AudioRecordListener implements CommonAudioTrackManager.OnAudioRecordListener {

    final DubHomeworkDetailRecyAdapter adapter;

    AudioRecordListener(DubHomeworkDetailRecyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRecordStart(String path) {
        adapter.isRecording = true;
        // currentHolder can be null when no row is held; the flag still changes in that case.
        if (adapter.currentHolder != null) {
            adapter.currentHolder.mLinerLayout.onRecordingStarted();
        }
    }

    @Override
    public void onRecordStop(String path) {
        adapter.isRecording = false;
        // The path goes to the recorder before the row is told, which matches the
        // scored-then-shown order.
        DubPlaybackManager.getInstance().getRecorder().onRecordStopped(path);
        if (adapter.currentHolder != null) {
            adapter.currentHolder.mLinerLayout.onRecordFinished();
        }
        // Sent last and asynchronously, after the row has been updated.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88009));
    }

    @Override
    public void onPlaybackEnd(String path) {
        if (adapter.currentHolder != null) {
            // Both flags are false here. Only the row's view is touched; isRecording is left as it
            // is.
            adapter.currentHolder.mLinerLayout.controlRecordPlayback(false, false);
        }
    }
}
