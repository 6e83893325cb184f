package com.sybelio.dub.adapter;

import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.manager.DubPlaybackManager;
import com.sybelio.speech.SpeechEvaluator;

/**
 * A scored recording of the selected sentence: the segment takes the file (as its recording and
 * as its answer's audio) and the scores, they are kept as saved progress, and the row shows its stars.
 */
final class RecordCallback implements DubPlaybackManager.RecordCallBack {

    final DubHomeworkDetailRecyAdapter adapter;

    RecordCallback(DubHomeworkDetailRecyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRecordResult(String path, SpeechEvaluator.Result result) {
        if (adapter.selectedIndex < 0 || adapter.selectedIndex >= adapter.getItems().size()) {
            return;
        }
        DubSegment segment = adapter.getItems().get(adapter.selectedIndex);
        segment.recordPath = path;
        segment.audio = path;
        segment.recordScore = result.standardScore;
        segment.standardScore = result.standardScore;
        segment.macScore = result.macScore;
        segment.fluency = result.fluency;
        segment.integrity = result.integrity;
        segment.pronunciation = result.pronunciation;
        DubHomeworkDetailRecyAdapter.saveRecord(adapter.taskId, segment.questionId, segment);
        if (adapter.currentHolder != null) {
            adapter.currentHolder.mLinerLayout.recordFilePath = path;
            adapter.currentHolder.mLinerLayout.setScore(segment.recordScore);
        }
    }
}
