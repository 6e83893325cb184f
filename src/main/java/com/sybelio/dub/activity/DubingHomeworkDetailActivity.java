/*
 * Plays a dubbing video one segment at a time beside a list of segments, lets the user record each
 * segment, then merges the recordings into a video and opens a result page with a JSON submission.
 * The presenter made in onCreate loads the detail. onDataLoaded fills the adapter, and
 * showErrorInfo with SUCCESS reveals the list and posts event 88001 with -1, which onHandleEvent
 * turns into a deferred play of the first segment. Other event-center events enable or disable the
 * list and button, or pause or play a segment on the shared ExoPlayer held by JCMediaManager,
 * while a 50 ms timer runs during playback. startMerge hands the adapter's recordings to
 * CommonMergeCollectManager, and onMergeSuccess builds the submission and opens the result page.
 */
package com.sybelio.dub.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubHomeworkDetailRecyAdapter;
import com.sybelio.dub.bean.DubDetailData;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.manager.DubPlaybackManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubStorageManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.mvp.detail.DubDetailView;
import com.sybelio.dub.mvp.detail.DubPresenter;
import com.sybelio.dub.mvp.detail.DubingDetailPresenterImpl;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.dub.util.DubFileUtils;
import com.sybelio.dub.util.DubTimeUtils;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.view.CommonRecyclerView;
import com.sybelio.dub.view.CustomLinearLayoutManager;
import com.sybelio.dub.view.DubDialogs;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.dialog.ConfirmDialog;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.record.CommonAudioTrackManager;
import com.sybelio.mix.library.video.CommonMergeCollectManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden DubDetailView methods (setVideoUrl, setNeedSubmit, setSubmitInfo, onDataLoaded,
 * showErrorInfo) are the view side of the presenter, and onHandleEvent receives the seven event
 * ids registered in onCreate.
 */
public class DubingHomeworkDetailActivity extends DubBindViewBaseActivity implements DubDetailView, EventCenterManager.OnHandleEventListener {
    /**
     * The single bound button has three cases, checked in order: a low-storage warning (skipped
     * once spaceWarningShown is true), message 1002 when every segment is recorded, and otherwise
     * a jump to the first unrecorded segment.
     */
    @OnClick({R.id.parent_dub_preview_record_btn})
    public void onBtnClick(TextView textView) {
        if (textView.getId() == R.id.parent_dub_preview_record_btn) {
            StatisticsManager.logEvent("", "dubrecord_next_click", dubbingId);
            StatisticsManager.logEvent("", "", dubbingId);
            if (DubStorageManager.isSpaceNotEnough() && !spaceWarningShown) {
                StatisticsManager.logEvent("", "dubbing_space_no_enough");
                // A tap while the storage dialog is already open only dismisses it, so dialogs
                // never stack.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    return;
                }
                confirmDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_dialog_sd_info), "",
                        new SpaceConfirmListener(this), new SpaceCancelListener(this));
                confirmDialog.prepare();
                confirmDialog.show();
            } else if (adapter.isAllRecorded()) {
                // 如果已经全部录完，点击进入下一步
                handler.sendEmptyMessage(1002);
            } else {
                // listEnabled is false between events 88008 and 88009, so a tap in that window
                // shows a toast instead of changing the selection.
                if (listEnabled) {
                    selectItem(adapter.firstUnrecordedIndex);
                } else {
                    DubToastUtils.makeText(this, "").show();
                }
            }
        }
    }

    @BindView(R.id.parent_dubing_videoplayer)
    DubVideoPlayView mDubingVideoPlayerView;

    @BindView(R.id.parent_dub_preview_record_btn)
    TextView mDubPreviewRecordBtn;

    @BindView(R.id.parent_dub_detail_listview)
    CommonRecyclerView mRecyclerView;

    @BindView(R.id.parent_dub_detail_mid_view)
    RelativeLayout mDubDetailMidView;

    @BindView(R.id.parent_dub_detail_error_view)
    DubingErrorInfoView mErrorInfoView;

    /**
     * Read from the "key_dub_id" intent extra, which yields null when the extra is absent. It keys
     * the detail load, statistics, the adapter task id, the file paths and the submission JSON.
     */
    String dubbingId = "";

    DubHomeworkDetailRecyAdapter adapter;

    /**
     * Segments from the last loaded detail; buildSubmitJson divides by this list's size, so it
     * must be non-empty there.
     */
    private List<DubSegment> dubbingItems;

    ConfirmDialog confirmDialog;

    /**
     * Index of the selected segment; event 88012 resets a negative value to 0 before selecting it.
     */
    int currentPosition = 0;

    DubPresenter presenter = null;

    private boolean listEnabled = true;

    private String coverUrl = "";

    /**
     * End of the segment being played, in milliseconds, written by each immediate or deferred
     * playSegment call.
     */
    public int clipEndTime = 0;

    Handler handler = new ActivityHandler(this);

    Dialog loadingDialog;

    private String videoUrl = "";

    /**
     * needSubmit and submitInfo come in through the view callbacks and are passed unchanged to the
     * result page.
     */
    boolean needSubmit = false;

    String submitInfo = "";

    private CustomLinearLayoutManager mLayoutManager;

    /**
     * Reset to 0 in onMergeSuccess.
     */
    int mergeStatus = 0;

    /**
     * Mean standardScore, recomputed by every buildSubmitJson call and handed to the result page.
     */
    public double averageScore = 0.0;

    boolean spaceWarningShown = false;

    /**
     * 静音前保存的音量
     */
    private float mp4CanPlayVolume = 0;

    /**
     * 进度条的timer
     */
    private Timer progressTimer;

    /**
     * 进度条任务
     */
    private ProgressTimerTask progressTimerTask;

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_homework_detail_view;
    }

    /**
     * Reset to 0 each time the progress timer starts.
     */
    public int playIndex = 0;


    /**
     * The intent id must be read before the presenter loads data. The list and the button stay
     * hidden until a SUCCESS result and updatePreviewButton reveal them, and startTimeMs marks the
     * start of the consumed time reported in buildSubmitJson.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            dubbingId = getIntent().getStringExtra("key_dub_id");
        }
        presenter = new DubingDetailPresenterImpl(this, this);
        presenter.start();
        loadDubbingData();
        mLayoutManager = new CustomLinearLayoutManager(this);
        mLayoutManager.configure();
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new DubHomeworkDetailRecyAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.GONE);
        setListEnabled(true);
        adapter.setClickListener(new ItemSelectListener(this));
        mDubPreviewRecordBtn.setVisibility(View.GONE);
        bindPlayerActions();
        preparePlayer();
        EventCenterManager.addEventListener(88001, this);
        EventCenterManager.addEventListener(88002, this);
        EventCenterManager.addEventListener(88008, this);
        EventCenterManager.addEventListener(88007, this);
        EventCenterManager.addEventListener(88009, this);
        EventCenterManager.addEventListener(88011, this);
        EventCenterManager.addEventListener(88012, this);
        addActivity(this, getClass().getName());
        StatisticsManager.logEvent("", "", dubbingId);
        startTimeMs = System.currentTimeMillis();
    }

    public final void loadDubbingData() {
        // Sends the id together with the extra detail parameter held by DubShareManager.
        presenter.loadDetail(dubbingId, DubShareManager.getInstance().getDetailParam());
    }

    /**
     * Stops the timer first so no tick fires during teardown, then unregisters the events,
     * releases the playback manager and broadcasts 88013.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressTimer();
        EventCenterManager.deleteEventListener(88001, this);
        EventCenterManager.deleteEventListener(88002, this);
        EventCenterManager.deleteEventListener(88007, this);
        EventCenterManager.deleteEventListener(88008, this);
        EventCenterManager.deleteEventListener(88009, this);
        EventCenterManager.deleteEventListener(88011, this);
        EventCenterManager.deleteEventListener(88012, this);
        EventCenterManager.deleteEventListener(88014, this);
        DubPlaybackManager.getInstance().release();
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88013));
    }

    /**
     * Events that arrive while finishing are dropped. For 88001, a negative position plays the
     * first segment with a deferred start and a non-negative one plays that index at once with
     * sound; an index past the end is ignored.
     */
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        Log.e("init", "" + isFinishing());
        if (isFinishing()) {
            return;
        }
        if (eventMessage != null) {
            if (eventMessage.mEvent == 88001) {
                // mObject must be an Integer here, or the cast throws.
                int pos = (Integer) eventMessage.mObject;
                if (pos < 0) {
                    if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                        DubSegment bean = adapter.getItems().get(0);
                        playSegment(bean, true, true);
                    }
                } else {
                    if (adapter.getItems() != null && adapter.getItems().size() > pos) {
                        DubSegment bean = adapter.getItems().get(pos);
                        playSegment(bean, false, true);
                    }
                }
            } else if (eventMessage.mEvent == 88007) {
                updatePreviewButton();
            } else if (eventMessage.mEvent == 88002) {
                stopProgressTimer();
                pausePlayback();
            } else if (eventMessage.mEvent == 88008) {
                setListEnabled(false);
                mDubPreviewRecordBtn.setClickable(false);
                mDubPreviewRecordBtn.setBackground(getResources().getDrawable(R.drawable.dubing_btn_gray_bg));
            } else if (eventMessage.mEvent == 88009) {
                setListEnabled(true);
                mDubPreviewRecordBtn.setClickable(true);
                updatePreviewButton();
            } else if (eventMessage.mEvent == 88011) {
                stopProgressTimer();
                try {
                    // 88011 plays the given index muted; an out-of-range index or a non-Integer
                    // payload throws inside the try and is only logged.
                    int pos = (Integer) eventMessage.mObject;
                    if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                        playSegment(adapter.getItems().get(pos), false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (eventMessage.mEvent == 88012) {
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                preparePlayer();
                adapter.selectItem(currentPosition);
                scrollToItem(currentPosition);
            }
        }
    }

    /**
     * Converts the segment times to milliseconds, stores the end in clipEndTime and sets
     * seekToInAdvance. With deferStart it sends 1004 after 100 ms and touches neither the volume
     * nor the timer. Otherwise it seeks the existing player and plays, or prepares a player when
     * none exists. Muting saves the current volume only when it is above 0. For example, a volume
     * of 1.0 is saved and then set to 0, a second mute keeps 1.0, and a later call with sound
     * restores 1.0.
     */
    private void playSegment(DubSegment bean, boolean deferStart, boolean playWithSound) {
        if (bean != null) {
            int startTime = DubTimeUtils.toMillis(bean.startTime);
            int endTime = DubTimeUtils.toMillis(bean.endTime);
            clipEndTime = endTime;
            mDubingVideoPlayerView.seekToInAdvance = startTime;
            if (deferStart) {
                Message message = new Message();
                message.what = 1004;
                handler.sendMessageDelayed(message, 100);
            } else {
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.seekTo(startTime);
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                    mDubingVideoPlayerView.setAlbumImageVisible(false);
                    mDubingVideoPlayerView.setUiWitStateAndScreen(2);
                } else {
                    preparePlayer();
                    mDubingVideoPlayerView.prepareMediaPlayer();
                }
                // Read again after a possible prepare; it can still be null, in which case the
                // volume step is skipped.
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                if (!playWithSound) {
                    if (player != null) {
                        float tempSavedVolume = JCMediaManager.getInstance().simpleExoPlayer.getVolume();
                        if (tempSavedVolume > 0) {
                            mp4CanPlayVolume = tempSavedVolume;
                        }
                        JCMediaManager.getInstance().simpleExoPlayer.setVolume(0);
                    }
                } else {
                    if (player != null && JCMediaManager.getInstance().simpleExoPlayer.getVolume() <= 0 && mp4CanPlayVolume != 0) {
                        JCMediaManager.getInstance().simpleExoPlayer.setVolume(mp4CanPlayVolume);
                    }
                }
                startProgressTimer();
            }
        }
    }

    /**
     * 切换当前选择项时需要滚动到对应的位置
     *
     * @param position
     */
    void scrollToItem(int position) {
        // Picks a scroll strategy from where the target lies relative to the visible range.
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            //如果跳转位置firstItem 之前(滑出屏幕的情况)，就smooth滚动到指定位置
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //如果跳转位置在firstItem ， lastItem 之间(显示在当前屏幕)，smooth滚动到指定位置对应的View.getTop
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            // getChildAt counts from the first visible item (position 5 with firstItem 3 is child
            // 2), and scrolling by its top brings that row to the top of the list.
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            //如果要跳转的位置在lastItem 之后，则直接滚动到指定位置
            CustomLinearLayoutManager layoutManager = (CustomLinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        // Message 1007 follows 300 ms later, after the scroll has started.
        handler.sendEmptyMessageDelayed(1007, 300);
    }

    /**
     * Also sets the recycler's scrollDisabled flag, so the list can't be scrolled while it is
     * disabled.
     */
    private void setListEnabled(boolean enabled) {
        listEnabled = enabled;
        mRecyclerView.scrollDisabled = !enabled;
    }

    public static void releaseAllPlayers() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Always makes the button visible. The label is "yes" when every segment is recorded and
     * "next" otherwise, and the blue background undoes the gray one set by event 88008. When items
     * are null and not all are recorded, only the visibility changes.
     */
    private void updatePreviewButton() {
        mDubPreviewRecordBtn.setVisibility(View.VISIBLE);
        if (adapter.isAllRecorded()) {
            mDubPreviewRecordBtn.setText(getString(R.string.dubing_dialog_btn_yes_info));
            mDubPreviewRecordBtn.setBackground(getResources().getDrawable(R.drawable.dubing_btn_blue_bg));
            mDubPreviewRecordBtn.setClickable(true);
        } else if (adapter.getItems() != null) {
            adapter.getItems().size();
            mDubPreviewRecordBtn.setBackground(getResources().getDrawable(R.drawable.dubing_btn_blue_bg));
            mDubPreviewRecordBtn.setClickable(true);
            mDubPreviewRecordBtn.setText(getString(R.string.dubing_dialog_btn_next_info));
        }
    }

    /**
     * 进度条timer
     */
    public final void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimerTask = new ProgressTimerTask(this);
        playIndex = 0;
        progressTimer.schedule(progressTimerTask, 0, 50);
    }

    /**
     * 关闭进度条
     */
    public final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
            handler.removeMessages(1001);
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    @Override
    public final void setNeedSubmit(boolean needSubmit) {
        this.needSubmit = needSubmit;
    }

    @Override
    public final void setVideoUrl(String url) {
        if (!isFinishing()) {
            videoUrl = url;
            preparePlayer();
        }
    }

    @Override
    public final void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }

    public final boolean isListEnabled() {
        return listEnabled;
    }

    /**
     * 视频播放器事件
     */
    private void bindPlayerActions() {
        mDubingVideoPlayerView.setJcUserAction(new PlayerActionListener(this));
    }

    /**
     * setUp runs only with a non-empty url, but controls are disabled and the action listener
     * rebound on every call.
     */
    final void preparePlayer() {
        if (mDubingVideoPlayerView != null && !Utils.isStringEmpty(videoUrl)) {
            mDubingVideoPlayerView.setUp(videoUrl, 0, "");
            mDubingVideoPlayerView.setImageUrl(coverUrl);
        }
        mDubingVideoPlayerView.setControlsEnabled(false);
        bindPlayerActions();
    }

    /**
     * Acts only while the player is set to play, so calling it while paused leaves the UI state
     * unchanged.
     */
    final void pausePlayback() {
        if (!isFinishing()) {
            if (mDubingVideoPlayerView != null && JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                mDubingVideoPlayerView.setUiWitStateAndScreen(5);
            }
        }
    }

    /**
     * With no recordings it releases the videos and finishes straight away. Otherwise it asks for
     * confirmation, and does nothing while that dialog is already showing.
     */
    final void handleBack() {
        if (adapter == null || adapter.getRecordedPaths() == null || adapter.getRecordedPaths().size() == 0) {
            JCVideoPlayer.releaseAllVideos();
            this.finish();
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_dialog_back_info), "",
                new BackConfirmListener(this), new BackCancelListener(this));
        confirmDialog.prepare();
        confirmDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Stops audio-track playback and pauses the video before moving the selection; the scroll is
     * posted so it runs after the adapter change is laid out.
     */
    public final void selectItem(int index) {
        if (isFinishing()) {
            return;
        }
        DubPlaybackManager.getInstance();
        CommonAudioTrackManager.getInstance().onClickStopPlayback(false);
        pausePlayback();
        currentPosition = index;
        adapter.selectItem(currentPosition);
        adapter.isAllRecorded();
        mRecyclerView.post(new ScrollRunnable(this));
    }

    @Override
    public final void onDataLoaded(DubDetailData data) {
        if (data != null) {
            dubbingItems = data.segments;
            if (dubbingItems == null) {
                showErrorInfo(DubErrorType.ERROR, "列表信息为空");
                return;
            }
            coverUrl = data.coverUrl;
            adapter.setItems(dubbingItems);
            adapter.setTaskId(dubbingId);
            adapter.selectItem(currentPosition);
            mDubingVideoPlayerView.setImageUrl(coverUrl);
        }
    }

    @Override
    public final void showErrorInfo(int type, String msg) {
        mErrorInfoView.setErrorType(type, msg);
        if (type == DubErrorType.ERROR) {
            mErrorInfoView.setOnClickListener(new ErrorRetryListener(this));
            mRecyclerView.setVisibility(View.GONE);
        } else if (type == DubErrorType.SUCCESS) {
            mErrorInfoView.setOnClickListener(null);
            mRecyclerView.setVisibility(View.VISIBLE);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, Integer.valueOf(-1)));
            updatePreviewButton();
        } else {
            mErrorInfoView.setOnClickListener(null);
        }
    }


    /**
     * endTimeMs closes the consumed-time window used by buildSubmitJson. The adapter's paths,
     * start times and durations are parallel per-segment lists, and the listener is set before
     * mergePcmToMp4 starts.
     */
    public final void startMerge() {
        endTimeMs = System.currentTimeMillis();
        String recordDir = AudioFileHelper.getRecordDir(dubbingId);
        String videoPath = AudioFileHelper.getVideoPath(dubbingId);
        String audioPath = AudioFileHelper.getAudioPath();
        String outputPath = AudioFileHelper.getOutputVideoPath(dubbingId);
        DubFileUtils.makeDirs(outputPath);
        CommonMergeCollectManager.getInstance().initMergeMp4Params(recordDir, adapter.getRecordedPaths(),
                adapter.getStartTimes(), videoPath, audioPath, outputPath);
        CommonMergeCollectManager.getInstance().setInitDataTimeMs(adapter.getDurations());
        CommonMergeCollectManager.getInstance().setCommonMergeCollectListener(new MergeCallback(this, outputPath, videoPath));
        CommonMergeCollectManager.getInstance().mergePcmToMp4();
    }

    /**
     * 合成成功后打开预览并提交结果
     */
    void onMergeSuccess(boolean isComplete, String mergedVideoPath, String videoPath) {
        int size = adapter.getItems().size();
        String submitJson = buildSubmitJson();
        DubFileUtils.deleteFile(CommonMergeCollectManager.getInstance().getaacPath());
        DubbingNavigator.openResultPage(this, dubbingId, mergedVideoPath, String.valueOf(size), submitJson, videoPath,
                needSubmit, submitInfo, averageScore, isComplete, true);
        Message message = new Message();
        message.what = 1003;
        handler.sendMessage(message);
        mergeStatus = 0;
        StatisticsManager.logEvent("", "dubbing_merge_audio_video_success");
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A dialog that is still showing is replaced rather than stacked, and the new one can't be
     * cancelled.
     */
    void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = DubDialogs.createLoadingDialog(this, "正在合成,请稍等...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public final void showSkipSelectDialog() {
        // Overwrites confirmDialog without checking whether another is showing.
        confirmDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_upload_audio_skip_select_submit), "", new SkipConfirmListener(this), new SkipCancelListener(this), "", "");
        confirmDialog.prepare();
        confirmDialog.show();
    }

    /**
     * Set in onCreate and startMerge respectively.
     */
    private long startTimeMs;
    private long endTimeMs;

    /**
     * consume_time is the wall time from onCreate to startMerge, raised to at least twice the
     * total segment length. For example, segments of 3000 and 2000 ms give 5000 and a floor of
     * 10000, so 8000 ms becomes 10000 while 15000 stays. Each answer's duration is that value
     * divided by the segment count, using integer division (10000 / 3 = 3333). A JSONException
     * returns "".
     */
    final String buildSubmitJson() {
        JSONObject message = new JSONObject();
        JSONArray studentAnswersArray;
        try {
            long consumeTime = this.endTimeMs - this.startTimeMs;
            long time = 0;
            if (this.adapter.getItems() != null) {
                for (DubSegment item : this.adapter.getItems()) {
                    time += DubTimeUtils.toMillis(item.endTime) - DubTimeUtils.toMillis(item.startTime);
                }
            }
            if (time * 2 > consumeTime) {
                consumeTime = time * 2;
            }
            String homeworkId = DubShareManager.getInstance().getHomeworkId();
            String objectiveConfigType = DubShareManager.getInstance().getObjectiveConfigType();
            String learningType = DubShareManager.getInstance().getLearningType();
            message.put("homework_id", homeworkId);
            message.put("objective_config_type", objectiveConfigType);
            message.put("learning_type", learningType);
            message.put("consume_time", consumeTime);
            message.put("dubbing_id", this.dubbingId);
            studentAnswersArray = new JSONArray();
            double score = 0.0d;
            this.averageScore = 0.0d;
            // The non-empty check on dubbingItems protects the per-answer division by its size.
            if (this.dubbingItems != null && this.dubbingItems.size() != 0) {
                for (DubSegment item : this.adapter.getItems()) {
                    score += item.standardScore;
                    JSONObject answer = new JSONObject();
                    answer.put("question_id", item.questionId);
                    answer.put("duration_milliseconds", consumeTime / this.dubbingItems.size());
                    JSONArray fileUrls = new JSONArray();
                    JSONArray fileUrlarr = new JSONArray();
                    // file_urls holds a single empty array.
                    fileUrls.put(fileUrlarr);
                    studentAnswersArray.put(answer);
                    answer.put("file_urls", fileUrls);

                    JSONArray macScore = new JSONArray();
                    JSONArray macScoreArr = new JSONArray();
                    JSONObject macScoreObj = new JSONObject();
                    macScoreObj.put("audio", item.audio);
                    macScoreObj.put("mac_score", item.macScore);
                    macScoreObj.put("standard_score", item.standardScore);
                    macScoreObj.put("business_level", "1");
                    macScoreObj.put("fluency", item.fluency);
                    macScoreObj.put("integrity", item.integrity);
                    macScoreObj.put("pronunciation", item.pronunciation);
                    macScoreArr.put(macScoreObj);
                    macScore.put(macScoreArr);
                    answer.put("oral_score_details", macScore);

                }
                int size = this.adapter.getItems().size();

                // The average divides by the adapter's item count, for example standard scores 80
                // and 90 give 85.0.
                this.averageScore = score / size;
            }
            message.put("student_homework_answers", studentAnswersArray);
            message.put("voice_engine_type", "");
            message.put("voice_coefficient", "1");
            message.put("voice_mode", "Normal");
            message.put("voice_scoring_mode", "Normal");
            message.put("sentence_type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return message.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        preparePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88014));
    }

    @Override
    protected void onStop() {
        super.onStop();
        DubPlaybackManager.getInstance();
        CommonAudioTrackManager.getInstance().onClickStopPlayback(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission of request 10000 is checked; if RECORD_AUDIO was denied, a
        // toast explains that recording won't work.
        if (requestCode == 10000 && permissions.length > 0
                && Utils.isStringEquals(permissions[0],
                Manifest.permission.RECORD_AUDIO)) {

            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                YQZYToast.getCustomToast("请在设置中开启录音权限，没有录音权限，将无法录音").show();
            }
        }

    }

}
