/*
 * Shows one segment row of a dubbing screen. bind fills the text, the counter and the rounded
 * duration from a DubSegment, and the three buttons start recording to a per-row PCM file, play
 * back that recording, or play the source audio. Row state lives in isRecording, isPlaying and
 * recordPath, and the four update helpers each redraw from whether recordPath is empty. The view
 * coordinates with the host and with other rows by sending EventCenterManager events that carry
 * this row's position, and it listens for three event codes that switch its source-audio
 * animation.
 */
package com.sybelio.dub.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.util.DubFileUtils;
import com.sybelio.dub.util.DubTimeUtils;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;

public class DubDetailItemView extends RelativeLayout implements EventCenterManager.OnHandleEventListener {
    Context context;
    /**
     * Zero-based row index; it is shown one higher in the counter and names the recording file.
     */
    int position = 0;
    protected boolean isRecording = false; // 是否正在录音
    protected boolean isPlaying = false; // 是否正在回放录音
    @BindView(R.id.parent_dubing_view_item_bg)
    LinearLayout mParentDubItemAllBg;
    @BindView(R.id.parent_dub_read_num)
    TextView mParentDubTopNum;
    @BindView(R.id.parent_dub_doudou_record_status)
    TextView mParentDubRecordStatus;
    @BindView(R.id.parent_dub_record_text_content)
    TextView mParentDubTextContent;
    @BindView(R.id.parent_dub_record_text_content_chinese)
    TextView mParentDubTextContentChinese;
    @BindView(R.id.parent_dub_record_layout_item)
    RelativeLayout mParentDubRecordLayout;
    @BindView(R.id.parent_dub_record_hind)
    TextView mParentDubTextHind;
    @BindView(R.id.parent_dub_record_progress_bar)
    ProgressBar mParentDubProgressBarRecord;
    @BindView(R.id.dubing_record_time)
    TextView mDubRecordTime;
    @BindView(R.id.parent_dub_play_audio_btn)
    public CustomAnimationList mParentDubPlayAudioAnimaBtn;
    @BindView(R.id.parent_dub_record_btn)
    public CustomAnimationList mParentDubRecordBtn;
    @BindView(R.id.parent_dub_record_play_view)
    public RelativeLayout mParentDubRecordPlayView;
    @BindView(R.id.parent_dub_record_play_btn)
    public CustomAnimationList mParentDubRecordPlayBtn;
    public int progress = 0;
    /**
     * Set in bind as the segment's end minus start, both in milliseconds.
     */
    public int duration = 0; // 单位毫秒
    public String dubId;
    private int totalCount = 0;
    private DubSegment dubItem;
    /**
     * Set to true when recording is stopped for source-audio playback, and cleared on the other
     * branch of updateRecordState and in reset.
     */
    private boolean recordStopped = false;//用户停止录音
    public String recordPath; // 录音文件路径
    public String pendingText = "";
    public String pendingHint = "";

    private boolean recordVisible;
    private Timer progressTimer;
    private ProgressTask progressTask;

    /**
     * Only startRecording writes this value, and it does so on every call, even when already
     * recording; onBtnClick compares new record clicks against it with a 300 ms window.
     */
    public long lastRecordClickTime;

    /**
     * Record clicks (1006), progress ticks (1005) and the post-start message (1007) are all posted
     * to this handler rather than acted on in place.
     */
    Handler handler = new RecordHandler(this);


    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public DubDetailItemView(Context context) {
        super(context);
    }

    public DubDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fields bound by ButterKnife must already be set by onFinishInflate. setTotalCount must
     * run before this for the counter to be right. With a null item, only the ids and the context
     * are stored and the listeners are added.
     */
    public void bind(Context context, int position, boolean recordVisible, DubSegment item, String dubId) {
        dubItem = item;
        this.context = context;
        this.dubId = dubId;
        this.position = position;
        this.recordVisible = recordVisible;
        if (null != dubItem) {
            int start = DubTimeUtils.toMillis(dubItem.startTime);
            int end = DubTimeUtils.toMillis(dubItem.endTime);
            // Example: start 1200 ms and end 4700 ms give a duration of 3500.
            duration = end - start;
            recordPath = dubItem.recordPath;
            float recordTime = duration * 1.0f / 1000;
            BigDecimal b = new BigDecimal(recordTime);
            // Rounds to whole seconds with half-up rounding, so 3500 ms gives 3.5 and shows as
            // "4〃", while 2499 ms gives 2.499 and shows as "2〃".
            recordTime = b.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
            mDubRecordTime.setText((int) recordTime + "〃");
            if (recordVisible) {
                mParentDubRecordLayout.setVisibility(VISIBLE);
                updateRecordProgress();
            } else {
                mParentDubRecordLayout.setVisibility(GONE);
            }
            // 设置文本
            mParentDubTextContent.setText(dubItem.text);
            mParentDubTextContentChinese.setText(dubItem.chineseText);
            // The expression is evaluated left to right, so the int addition happens before the
            // string conversion. Position 0 with totalCount 12 yields "1/12句".
            String topTextNum = this.position + 1 + "";
            topTextNum = topTextNum + "/" + totalCount + "句";
            mParentDubTopNum.setText(topTextNum);
            updateRecordPlayButton();
            updateRecordStatusVisibility();
            updateRecordHint();
        }
        // Adds this view as a listener for the three codes that onHandleEvent handles.
        EventCenterManager.addEventListener(88006, this);
        EventCenterManager.addEventListener(88001, this);
        EventCenterManager.addEventListener(88014, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound only when the view is inflated from XML, so a view built in code has
        // null widgets.
        ButterKnife.bind(this, this);
    }

    public boolean isRecordVisible() {
        return recordVisible;
    }

    /**
     * Order matters here. The source-audio animation and any playback are stopped first, and the
     * recorder is pointed at the row file before the flag is set and the other rows are notified
     * through 88008 and 88011. If a recording is already running, the method only refreshes the
     * click timestamp.
     */
    public void startRecording() {
        if (!isRecording) {
            lastRecordClickTime = System.currentTimeMillis();
            updateRecordState(false);
            updatePlaybackState(false, false);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88002));
            String dir = DubFileUtils.getFilePath("dubing/mergeAudio", dubId);
            // One file per row under the dubId folder, such as "3.pcm" for position 3, so
            // re-recording a row targets the same name.
            String saveFileName = dir + File.separator + position + ".pcm";
            CommonAudioTrackManager.getInstance().onClickRecordStart(saveFileName);
            updateRecordProgress();
            isRecording = true;
            Message msg = new Message();
            msg.what = 1007;
            handler.sendMessage(msg);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88008));
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88011, position));
            // An empty recordPath means this row has no earlier take, which selects the statistics
            // event for a first recording over the one for a re-recording.
            if (Utils.isStringEmpty(recordPath)) {
                // 统计：第一次录音
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_dDYK4ckP", dubId);
            } else {
                // 统计：重新录音
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_6EnRkrK1", dubId);
            }
        } else {
            lastRecordClickTime = System.currentTimeMillis();
        }
    }

    /**
     * The recorded time in ms travels in arg1; the 50 ms delay matches the progress timer
     * period.
     */
    public void sendProgressDelayed(int progressMs) {
        Message msg = new Message();
        msg.what = 1005;
        msg.arg1 = progressMs;
        handler.sendMessageDelayed(msg, 50);
    }

    /**
     * Clears only the flags; it does not touch audio, the timer or any widget.
     */
    public void reset() {
        isRecording = false;
        isPlaying = false;
        recordStopped = false;
    }

    public void setItemBackground(int id) {
        mParentDubItemAllBg.setBackgroundResource(id);
    }

    /**
     * The true branch stops the recorder, starts the source-audio animation and broadcasts 88001
     * with this position, which onHandleEvent also receives. The false branch broadcasts 88002 and
     * resets the animation.
     */
    private void updateRecordState(boolean playAudio) {
        if (playAudio) {
            CommonAudioTrackManager.getInstance().onClickRecordStop();
            recordStopped = true;
            updatePlayAudioState(true);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, position));
        } else {
            recordStopped = false;
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88002, position));
            updatePlayAudioState(false);
        }
    }

    /**
     * Static, so it touches no row state; isRecording stays set until reset or resetItem clears
     * it.
     */
    public static void stopRecording() {
            CommonAudioTrackManager.getInstance().onClickRecordStop();
    }


    /**
     * Redraws everything from recordPath and stops the progress timer, but isPlaying is left as it
     * is.
     */
    public void resetItem() {
        updateRecordPlayButton();
        updateRecordProgress();
        updateRecordStatusVisibility();
        updateRecordHint();
        stopProgressTimer();
        isRecording = false;
        mParentDubRecordBtn.setImageResource(R.drawable.dubing_video_item_record_0001);
        mParentDubRecordBtn.stopAnim();
    }

    /**
     * Starting playback does not set isPlaying (callers do that); stopping it clears isPlaying and
     * restores the idle play-record icon.
     */
    private void updatePlaybackState(boolean playing, boolean updateUi) {
        if (playing) {
            CommonAudioTrackManager.getInstance().onClickStartPlayback(recordPath);
            mParentDubRecordPlayBtn.setImageResource(R.drawable.dubing_video_detail_item_play_record_anim);
            mParentDubRecordPlayBtn.startAnim();
        } else {
            CommonAudioTrackManager.getInstance().onClickStopPlayback(updateUi);
            updateRecordPlayButton();
            isPlaying = false;
        }
    }

    private void updatePlayAudioState(boolean playing) {
        if (playing) {
            mParentDubPlayAudioAnimaBtn.setImageResource(R.drawable.dubing_video_detail_item_play_anim);
            mParentDubPlayAudioAnimaBtn.startAnim();
        } else {
            mParentDubPlayAudioAnimaBtn.setImageResource(R.drawable.dubing_video_item_play_0001);
            mParentDubPlayAudioAnimaBtn.stopAnim();
        }
    }

    /**
     * Sets only the flag, with no audio or UI change.
     */
    public void markPlayed() {
        isPlaying = true;
    }

    private void updateRecordStatusVisibility() {
        if (Utils.isStringEmpty(recordPath)) {
            mParentDubRecordStatus.setVisibility(GONE);
        } else {
            mParentDubRecordStatus.setVisibility(VISIBLE);
        }
    }


    private void updateRecordHint() {
        // 根据状态更新"录音状态"
        if (Utils.isStringEmpty(recordPath)) {
            mParentDubTextHind.setText(context.getString(R.string.dubing_detail_item_record_no));
            mParentDubTextHind.setTextColor(context.getResources().getColor(R.color.dubing_detail_item_record_hint));
        } else {
            mParentDubTextHind.setTextColor(context.getResources().getColor(R.color.dubing_detail_text_status_bg_color));
            mParentDubTextHind.setText(context.getString(R.string.dubing_detail_item_record_yes));
        }
    }

    /**
     * The bar shows all or nothing: 0 with no recording, 100 with one; live progress is fed
     * elsewhere.
     */
    private void updateRecordProgress() {
        mParentDubProgressBarRecord.setVisibility(VISIBLE);
        // 根据录音地址初始化进度条
        if (Utils.isStringEmpty(recordPath)) {
            mParentDubProgressBarRecord.setProgress(0);
        } else {
            mParentDubProgressBarRecord.setProgress(100);
        }
    }



    /**
     * With no recording the button is greyed out and cannot be clicked. stopAnim runs on both
     * branches, so a running playback animation always ends.
     */
    private void updateRecordPlayButton() {
        if (Utils.isStringEmpty(recordPath)) {
            mParentDubRecordPlayBtn.setClickable(false);
            mParentDubRecordPlayBtn.setImageResource(R.drawable.dubing_video_item_play_record_hui);
        } else {
            mParentDubRecordPlayBtn.setClickable(true);
            mParentDubRecordPlayBtn.setImageResource(R.drawable.dubing_video_item_play_record_0001);
        }
        mParentDubRecordPlayBtn.stopAnim();
    }


    public void startPlayback() {
        updatePlaybackState(true, true);
    }

    /**
     * Cancelling first keeps only one timer alive. The task runs at once and then every 50 ms,
     * with progress counted from 0.
     */
    public void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask(this);
        progress = 0;
        progressTimer.schedule(progressTask, 0, 50);
    }

    /**
     * The null check makes repeated calls no-ops; the task is cancelled along with its timer.
     */
    public void stopProgressTimer() {
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
            progressTask.cancel();
        }
    }

    @OnClick({R.id.parent_dub_record_btn, R.id.parent_dub_record_play_btn, R.id.parent_dub_play_audio_btn})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.parent_dub_record_play_btn:
                // Playback is refused while recording.
                if (isRecording) {
                    YQZYToast.getCustomToast("正在录音").show();
                    return;
                }

                // This broadcast and reset run before the empty-path check, so they happen even
                // when there is nothing to play.
                updateRecordState(false);
                if (Utils.isStringEmpty(recordPath)) {
                    return;
                }
                // A click during playback does not restart it, but 88007 is still sent.
                if (!isPlaying) {
                    isPlaying = true;
                    updatePlaybackState(true, true);
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88011, position));
                }
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88007));
                break;
            case R.id.parent_dub_record_btn:
                // Example: a recording started at t=800 and a click at t=1000 give a gap of 200
                // ms, so the toast shows; a click at t=1200 is accepted.
                if (System.currentTimeMillis() - lastRecordClickTime > 300) {
                    handler.sendEmptyMessage(1006);
                } else {
                    DubToastUtils.makeText(getContext(), "点击录音过快").show();
                }
                break;
            case R.id.parent_dub_play_audio_btn:
                if (isRecording) {
                    YQZYToast.getCustomToast("正在录音").show();
                    return;
                }

                // Stops any recording, then stops playback with updateUi set to false.
                updateRecordState(true);
                updatePlaybackState(false, false);
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88007));
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_PwYdAIld", dubId);
                break;
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        if (null != msg) {
            if (msg.mEvent == 88006) {
                try {
                    if (msg.mObject != null) {
                        // A non-Integer payload throws here and is only logged by the catch.
                        int sendPosition = (int) msg.mObject;
                        if (sendPosition == position) {
                            updatePlayAudioState(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.mEvent == 88001) {
                if (null != msg.mObject) {
                    int sendPosition = (int) msg.mObject;
                    // Negative positions are clamped to 0, so a payload of -1 animates row 0.
                    sendPosition = sendPosition < 0 ? 0 : sendPosition;
                    if (sendPosition == position) {
                        updatePlayAudioState(true);
                    }
                }
            } else if (msg.mEvent == 88014) {
                // Every row resets its source-audio animation for this code, whatever the
                // position.
                updatePlayAudioState(false);
            }
        }
    }
}
