/*
 * Created for each row with that row's holder and position, so each recording lands on the segment
 * it was started from.
 */
package com.sybelio.dub.adapter;

import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.record.CommonAudioTrackManager;

/**
 * The recorder's answers for the selected row: while it records, the row's own timer shows the
 * progress (RecordHandler); a stopped recording becomes the segment's recording, the row shows it and
 * the screen hears 88009 (the list and the next button are free again); a playback that ended
 * frees the row's play button.
 */
final class DubItemRecordListener implements CommonAudioTrackManager.OnAudioRecordListener {

    final DubDetailRecyAdapter adapter;
    final DubDetailRecyAdapter.ContentHolder holder;
    /**
     * The adapter position captured at creation; it is not updated if the list changes later.
     */
    final int position;

    DubItemRecordListener(DubDetailRecyAdapter adapter, DubDetailRecyAdapter.ContentHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onRecordStart(String path) {
    }

    @Override
    public void onRecordStop(String path) {
        // Guards against a list that has shrunk in the meantime: the item is skipped, but the
        // row's view still gets the path.
        if (position < adapter.getItems().size()) {
            adapter.getItems().get(position).recordPath = path;
        }
        holder.mLinerLayout.recordPath = path;
        // recordPath is set before resetItem, so the redraw sees the new recording.
        holder.mLinerLayout.resetItem();
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88009));
    }

    @Override
    public void onPlaybackEnd(String path) {
        // reset runs before resetItem, so the row is redrawn from its cleared state.
        holder.mLinerLayout.reset();
        holder.mLinerLayout.resetItem();
    }
}
