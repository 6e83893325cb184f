/*
 * Shows a dubbing task's source video above a list of dubbing segments, and drives the steps from
 * playing each segment through merging the recordings into one video. The presenter loads the task
 * detail and calls back through the DubDetailView methods, which fill the adapter and set the
 * video URL. Most runtime behaviour arrives as EventCenter events handled in onHandleEvent: a
 * SUCCESS status sends event 88001 with -1, which comes back here and plays the first segment.
 * Playback state is shared through JCMediaManager's single ExoPlayer, a 50 ms Timer, and the
 * handler's numbered messages. Once all segments are recorded, mergeAudioVideo hands the
 * recordings to CommonMergeCollectManager, and onMergeSuccess builds the submit JSON and opens the
 * result page.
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
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubStorageManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.mvp.detail.DubingDetailPresenterImpl;
import com.sybelio.dub.mvp.detail.DubDetailView;
import com.sybelio.dub.mvp.detail.DubPresenter;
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
 * Acts as the presenter's view and listens for the EventCenter event ids registered in onCreate;
 * each of those ids is removed again in onDestroy.
 */
public class DubbingPreviewDetailActivity extends DubBindViewBaseActivity implements DubDetailView, EventCenterManager.OnHandleEventListener {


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
     * Created in onCreate, so requestDetail cannot be called before onCreate has run.
     */
    private DubPresenter presenter;

    Dialog loadingDialog;

    ConfirmDialog confirmDialog;

    /**
     * Replaced in onCreate by the "key_dub_id" intent extra, which is null if the extra is absent;
     * it keys the detail request, the file paths and the submit JSON.
     */
    String dubbingId = "";

    DubHomeworkDetailRecyAdapter adapter;

    private CustomLinearLayoutManager layoutManager;

    /**
     * Set at the end of onCreate; buildSubmitJson uses endTimeMs minus this value as the elapsed
     * time.
     */
    private long startTimeMs;

    /**
     * Set when mergeAudioVideo starts, so consume_time only makes sense after a merge has begun.
     */
    private long endTimeMs;

    /**
     * Holds the segments from the last detail load; buildSubmitJson uses its size as the divisor
     * for each answer's duration.
     */
    private List<DubSegment> segments;

    /**
     * Index of the selected segment; it survives reloads because onDataLoaded reselects it.
     */
    int selectedIndex = 0;

    /**
     * Cleared by event 88008 and set again by 88009; while false, the record button shows a toast
     * instead of jumping to a segment.
     */
    private boolean listEnabled = true;

    private Timer timer;

    private PreviewTimerTask timerTask;

    private String imageUrl = "";

    private String videoUrl = "";

    boolean needSubmit = false;

    String submitInfo = "";

    int mergeState = 0;
    /**
     * Mean standardScore, recomputed by each buildSubmitJson call and then passed to the result
     * page.
     */
    public double averageScore = 0;
    /**
     * Once true, onBtnClick skips the low-storage check for the rest of this activity's life.
     */
    boolean spaceWarningShown = false;
    /**
     * End of the segment playing now, in milliseconds, written by playSegment.
     */
    public int clipEndTime;
    /**
     * Last non-zero player volume, remembered before muting so a later sound-on replay can restore
     * it.
     */
    private float savedVolume = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dubing_homework_detail_view;
    }

    /**
     * Stops any recording playback and pauses the video before the selection changes; the scroll
     * is posted so it runs after the adapter has redrawn the new selection.
     */
    public void selectItem(int index) {
        if (!isFinishing()) {
            DubPlaybackManager.getInstance();
            CommonAudioTrackManager.getInstance().onClickStopPlayback(false);
            pausePlayer();
            selectedIndex = index;
            adapter.selectItem(selectedIndex);
            adapter.isAllRecorded();
            mRecyclerView.post(new SelectItemScrollRunnable(this));
        }
    }

    /**
     * ERROR hides the list and makes the error view clickable to retry. SUCCESS shows the list,
     * sends 88001 with -1 (played back as "first segment, reset state") and refreshes the button.
     * Any other type only clears the click listener and leaves the list visibility unchanged.
     */
    @Override
    public void showErrorInfo(int errorType, String message) {
        mErrorInfoView.setErrorType(errorType, message);
        if (errorType == DubErrorType.ERROR) {
            mErrorInfoView.setOnClickListener(new ErrorRetryClickListener(this));
            mRecyclerView.setVisibility(View.GONE);
        } else if (errorType == DubErrorType.SUCCESS) {
            mErrorInfoView.setOnClickListener(null);
            mRecyclerView.setVisibility(View.VISIBLE);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, -1));
            updateRecordButton();
        } else {
            mErrorInfoView.setOnClickListener(null);
        }
    }

    /**
     * A null detail is ignored without any message; a detail with null segments becomes an ERROR
     * state. The current selectedIndex is reapplied to the new items.
     */
    @Override
    public void onDataLoaded(DubDetailData detail) {
        if (detail != null) {
            this.segments = detail.segments;
            if (segments != null) {
                imageUrl = detail.coverUrl;
                adapter.setItems(segments);
                adapter.setTaskId(dubbingId);
                adapter.selectItem(selectedIndex);
                mDubingVideoPlayerView.setImageUrl(imageUrl);
            } else {
                showErrorInfo(DubErrorType.ERROR, "列表信息为空");
            }
        }
    }

    @Override
    public void setNeedSubmit(boolean needSubmit) {
        this.needSubmit = needSubmit;
    }

    /**
     * Ignored once the activity is finishing, so a late presenter callback cannot set up the
     * player.
     */
    @Override
    public void setVideoUrl(String url) {
        if (!isFinishing()) {
            this.videoUrl = url;
            setupVideo();
        }
    }

    public static void releaseAllPlayers() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * When all segments are recorded, the button gets the "yes" label; otherwise it gets the
     * "next" label, provided items are loaded. With null items, the button is made visible but its
     * text and background are left as they were.
     */
    private void updateRecordButton() {
        mDubPreviewRecordBtn.setVisibility(View.VISIBLE);
        if (adapter.isAllRecorded()) {
            mDubPreviewRecordBtn.setText(getString(R.string.dubing_dialog_btn_yes_info));
            mDubPreviewRecordBtn.setBackground(getResources().getDrawable(R.drawable.dubing_btn_blue_bg));
            mDubPreviewRecordBtn.setClickable(true);
        } else {
            if (adapter.getItems() != null) {
                adapter.getItems().size();
                mDubPreviewRecordBtn.setBackground(getResources().getDrawable(R.drawable.dubing_btn_blue_bg));
                mDubPreviewRecordBtn.setClickable(true);
                mDubPreviewRecordBtn.setText(getString(R.string.dubing_dialog_btn_next_info));
            }
        }
    }

    /**
     * Also sets the recycler view's own scroll flag, so the list cannot be dragged while it is
     * disabled.
     */
    private void setListEnabled(boolean enabled) {
        listEnabled = enabled;
        mRecyclerView.scrollDisabled = !enabled;
    }

    /**
     * Always returns true and marks the storage warning as handled, so the next onBtnClick goes
     * straight to the record or merge logic.
     */
    boolean ignoreSpaceWarning() {
        spaceWarningShown = true;
        return true;
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses any loading dialog already showing before creating a new one, so only one stays on
     * screen. It is non-cancelable, so the user cannot dismiss it while merging.
     */
    void showMergingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = DubDialogs.createLoadingDialog(this, "正在合成,请稍等...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Builds the submit JSON before navigating, because that call also refreshes averageScore,
     * which is passed alongside it. It deletes the merge manager's intermediate AAC file, posts
     * handler message 1003 and resets mergeState.
     */
    void onMergeSuccess(boolean mergeSucceeded, String outputPath, String videoPath) {
        int size = adapter.getItems().size();
        String submitJson = buildSubmitJson();
        DubFileUtils.deleteFile(CommonMergeCollectManager.getInstance().getaacPath());
        DubbingNavigator.openResultPage(this, dubbingId, outputPath, String.valueOf(size), submitJson, videoPath,
                needSubmit, submitInfo, averageScore, mergeSucceeded, false);
        Message message = new Message();
        message.what = 1003;
        handler.sendMessage(message);
        mergeState = 0;
        StatisticsManager.logEvent("", "dubbing_merge_audio_video_success");
    }

    /**
     * Order of checks: low storage with no earlier warning shows a confirm dialog, and a second
     * tap while it is showing only dismisses it. Otherwise, if all segments are recorded, message
     * 1002 goes to the handler. Otherwise the first unrecorded segment is selected, or a toast is
     * shown if the list is disabled.
     */
    @OnClick({R.id.parent_dub_preview_record_btn})
    public void onBtnClick(TextView tv) {
        if (tv.getId() == R.id.parent_dub_preview_record_btn) {
            StatisticsManager.logEvent("", "dubrecord_next_click", dubbingId);
            StatisticsManager.logEvent("", "", dubbingId);
            if (DubStorageManager.isSpaceNotEnough() && !spaceWarningShown) {
                StatisticsManager.logEvent("", "dubbing_space_no_enough");
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    return;
                }
                confirmDialog = DubDialogs.createConfirmDialog(this,
                        getString(R.string.dubing_dialog_sd_info), "",
                        new SpaceDialogPositiveListener(this),
                        new SpaceCancelListener(this));
                confirmDialog.prepare();
                confirmDialog.show();
                return;
            }
            if (adapter.isAllRecorded()) {
                handler.sendEmptyMessage(1002);
            } else {
                if (listEnabled) {
                    selectItem(adapter.firstUnrecordedIndex);
                } else {
                    DubToastUtils.makeText(this, "").show();
                }
            }
        }
    }

    private void bindUserAction() {
        mDubingVideoPlayerView.setJcUserAction(new PreviewUserAction(this));
    }

    /**
     * Segment times are converted to milliseconds and stored as the player's seek target. With
     * resetState, the actual start is deferred to handler message 1004 after 100 ms. Otherwise the
     * existing ExoPlayer seeks and plays, or a new player is set up and prepared. Then the volume
     * is applied and the tick timer restarts.
     */
    private void playSegment(DubSegment segment, boolean resetState, boolean needSound) {
        if (segment != null) {
            int clipStartTime = DubTimeUtils.toMillis(segment.startTime);
            clipEndTime = DubTimeUtils.toMillis(segment.endTime);
            mDubingVideoPlayerView.seekToInAdvance = clipStartTime;
            if (resetState) {
                Message message = new Message();
                message.what = 1004;
                handler.sendMessageDelayed(message, 100);
            } else {
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.seekTo(clipStartTime);
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                    mDubingVideoPlayerView.setAlbumImageVisible(false);
                    mDubingVideoPlayerView.setUiWitStateAndScreen(2);
                } else {
                    setupVideo();
                    mDubingVideoPlayerView.prepareMediaPlayer();
                }
                SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                if (!needSound) {
                    if (simpleExoPlayer != null) {
                        // The volume is saved only when it is above zero, so a second muted replay
                        // does not overwrite it. Example: volume 1.0 is saved and set to 0; a
                        // later replay with needSound=true sees 0 and restores 1.0.
                        float volume = JCMediaManager.getInstance().simpleExoPlayer.getVolume();
                        if (volume > 0) {
                            savedVolume = volume;
                        }
                        JCMediaManager.getInstance().simpleExoPlayer.setVolume(0);
                    }
                } else {
                    if (simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getVolume() <= 0 && savedVolume != 0) {
                        JCMediaManager.getInstance().simpleExoPlayer.setVolume(savedVolume);
                    }
                }
                startTimer();
            }
        }
    }

    /**
     * Three cases, by where the position lies relative to the visible range. Example: with items 2
     * to 6 visible and position 4, the child at index 2 is taken and the list scrolls by its top,
     * putting item 4 at the top. Message 1007 follows after 300 ms, after the scroll has started.
     */
    void scrollToItem(int position) {
        // 第一个可见位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();

        // 最后一个可见位置
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            // 如果选中的项在视图第一项之前，直接平滑滚动到该项
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 如果选中的项在当前视图内，计算需要滑动的距离
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();

            // 调用smoothScrollBy执行平滑滚动
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            // 如果选中的项在当前视图下方，直接滚动到该项
            ((CustomLinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        handler.sendEmptyMessageDelayed(1007, 300);
    }


    /**
     * Acts only while the player is set to play, so a second call does not push UI state 5 again.
     */
    final void pausePlayer() {
        if (!isFinishing() && mDubingVideoPlayerView != null && JCMediaManager.getInstance().simpleExoPlayer != null) {
            if (JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                mDubingVideoPlayerView.setUiWitStateAndScreen(5);
            }
        }
    }

    /**
     * PreviewHandler receives messages 1001 to 1007 sent from this class, including the delayed
     * ones from playSegment and scrollToItem.
     */
    Handler handler = new PreviewHandler(this);

    /**
     * The player is set up only when a video URL is known, but controls are disabled and the
     * user-action callback is rebound on every call. It runs from onCreate, onResume, setVideoUrl,
     * playSegment and event 88012.
     */
    void setupVideo() {
        if (mDubingVideoPlayerView != null) {
            if (!Utils.isStringEmpty(videoUrl)) {
                mDubingVideoPlayerView.setUp(videoUrl, 0, "");
                mDubingVideoPlayerView.setImageUrl(imageUrl);
            }
        }
        mDubingVideoPlayerView.setControlsEnabled(false);
        bindUserAction();
    }

    public boolean isListEnabled() {
        return listEnabled;
    }

    public void requestDetail() {
        presenter.loadDetail(dubbingId, DubShareManager.getInstance().getDetailParam());
    }

    @Override
    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Records the end time for consume_time, clears the output file, then passes the adapter's
     * recorded paths, start times and durations to the merge manager. The listener keeps the
     * output and source video paths so that onMergeSuccess receives them.
     */
    public void mergeAudioVideo() {
        endTimeMs = System.currentTimeMillis();
        String rawDir = AudioFileHelper.getRecordDir(dubbingId);
        String videoPath = AudioFileHelper.getVideoPath(dubbingId);
        String audioPath = AudioFileHelper.getAudioPath();
        String outputVideoPath = AudioFileHelper.getOutputVideoPath(dubbingId);
        DubFileUtils.prepareFile(outputVideoPath);
        CommonMergeCollectManager.getInstance().initMergeMp4Params(rawDir, adapter.getRecordedPaths(), adapter.getStartTimes(), videoPath, audioPath, outputVideoPath);
        CommonMergeCollectManager.getInstance().setInitDataTimeMs(adapter.getDurations());
        CommonMergeCollectManager.getInstance().setCommonMergeCollectListener(new PreviewMergeListener(this, outputVideoPath, videoPath));
        CommonMergeCollectManager.getInstance().mergePcmToMp4();
    }

    public void showSkipDialog() {
        confirmDialog = DubDialogs.createConfirmDialog(this,
                getString(R.string.dubing_upload_audio_skip_select_submit),
                "",
                new SkipDialogPositiveListener(this),
                new SkipCancelListener(this), "", "");
        confirmDialog.prepare();
        confirmDialog.show();
    }

    /**
     * The intent id is read before the presenter starts and the request is sent, because the
     * request uses it. The list and the record button stay hidden until a SUCCESS status or button
     * refresh shows them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            dubbingId = getIntent().getStringExtra("key_dub_id");
        }

        presenter = new DubingDetailPresenterImpl(this, this);
        presenter.start();

        requestDetail();

        layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.configure();
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DubHomeworkDetailRecyAdapter(this);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.GONE);

        setListEnabled(true);

        adapter.setClickListener(new PreviewItemClickListener(this));
        mDubPreviewRecordBtn.setVisibility(View.GONE);

        bindUserAction();
        setupVideo();

        EventCenterManager.addEventListener(88001, this);
        EventCenterManager.addEventListener(88002, this);
        EventCenterManager.addEventListener(88008, this);
        EventCenterManager.addEventListener(88007, this);
        EventCenterManager.addEventListener(88009, this);
        EventCenterManager.addEventListener(88011, this);
        EventCenterManager.addEventListener(88012, this);
        EventCenterManager.addEventListener(88015, this);
        addActivity(this, this.getClass().getName());
        StatisticsManager.logEvent("", "", dubbingId);
        startTimeMs = System.currentTimeMillis();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Cancels any running timer first, so only one task ticks at a time. It resets timerTicks and
     * fires immediately, then every 50 ms, on the Timer's own thread.
     */
    public void startTimer() {
        cancelTimer();
        timer = new Timer();
        timerTask = new PreviewTimerTask(this);
        timerTicks = 0;
        timer.schedule(timerTask, 0, 50);
    }

    /**
     * Also removes pending 1001 messages, so ticks already queued are not handled after
     * cancellation.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            handler.removeMessages(1001);
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Unregisters the event listeners, releases the playback manager and broadcasts 88013.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        EventCenterManager.deleteEventListener(88001, this);
        EventCenterManager.deleteEventListener(88002, this);
        EventCenterManager.deleteEventListener(88007, this);
        EventCenterManager.deleteEventListener(88008, this);
        EventCenterManager.deleteEventListener(88009, this);
        EventCenterManager.deleteEventListener(88011, this);
        EventCenterManager.deleteEventListener(88012, this);
        EventCenterManager.deleteEventListener(88014, this);
        EventCenterManager.deleteEventListener(88015, this);
        DubPlaybackManager.getInstance().release();
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88013));
    }

    /**
     * All events are dropped once the activity is finishing.
     */
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        Log.e("init", isFinishing() + "");
        if (isFinishing()) {
            return;
        }
        if (eventMessage != null) {
            if (eventMessage.mEvent == 88001) {
                // A negative index means "first segment, reset player"; a non-negative index is
                // played only if it is within the item list.
                int index = (int) eventMessage.mObject;
                if (index < 0) {
                    if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                        playSegment(adapter.getItems().get(0), true, true);
                    }
                } else {
                    if (adapter.getItems() != null && adapter.getItems().size() > index) {
                        playSegment(adapter.getItems().get(index), false, true);
                    }
                }
            } else if (eventMessage.mEvent == 88007) {
                updateRecordButton();
            } else if (eventMessage.mEvent == 88002) {
                cancelTimer();
                pausePlayer();
            } else if (eventMessage.mEvent == 88008) {
                setListEnabled(false);
                mDubPreviewRecordBtn.setClickable(false);
                mDubPreviewRecordBtn.setBackground(getResources().getDrawable(R.drawable.dubing_btn_gray_bg));
            } else if (eventMessage.mEvent == 88009) {
                setListEnabled(true);
                mDubPreviewRecordBtn.setClickable(true);
                updateRecordButton();
            } else if (eventMessage.mEvent == 88011) {
                // Replays the given segment muted. A bad cast or an out-of-range index is caught
                // and logged, not thrown.
                cancelTimer();
                try {
                    int index = (int) eventMessage.mObject;
                    if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                        playSegment(adapter.getItems().get(index), false, false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (eventMessage.mEvent == 88012) {
                // A negative selection is clamped to 0 before the video is set up again and the
                // list scrolls to it.
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                setupVideo();
                adapter.selectItem(selectedIndex);
                scrollToItem(selectedIndex);
            } else if (eventMessage.mEvent == 88015) {
                finish();
            }
        }
    }

    /**
     * With any recordings present, leaving needs confirmation, and a dialog already showing blocks
     * a second one. With no recordings, all videos are released and the activity finishes
     * directly.
     */
    final void handleBackPress() {
        if (adapter != null && adapter.getRecordedPaths() != null && adapter.getRecordedPaths().size() != 0) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                return;
            }
            confirmDialog = DubDialogs.createConfirmDialog(this,
                    getString(R.string.dubing_dialog_back_info), "",
                    new BackConfirmListener(this),
                    new BackCancelListener(this));
            confirmDialog.prepare();
            confirmDialog.show();
        } else {
            JCVideoPlayer.releaseAllVideos();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called, so handleBackPress alone decides whether the
        // activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the video and broadcasts 88014 so other listeners can react to the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88014));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked; a denied RECORD_AUDIO shows a toast
        // asking the user to enable it in settings.
        if (requestCode == 10000) {
            if (permissions.length > 0) {
                String permission = permissions[0];
                if (Utils.isStringEquals(permission, Manifest.permission.RECORD_AUDIO)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        YQZYToast.getCustomToast("请在设置中开启录音权限，没有录音权限，将无法录音").show();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupVideo();
    }

    /**
     * Stops any recording playback when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DubPlaybackManager.getInstance();
        CommonAudioTrackManager.getInstance().onClickStopPlayback(false);
    }

    /**
     * consume_time is the larger of the elapsed time and twice the total segment length. Example:
     * segments of 3 s and 5 s give 8000 × 2 = 16000 ms, which replaces an elapsed time of 12000
     * ms. Each answer gets durationMs / segments.size(), here 8000 ms. Returns an empty string if
     * JSON building fails.
     */
    final String buildSubmitJson() {
        JSONArray jsonArray_student_homework_answers;
        double scoreSum = 0;
        long durationMs = endTimeMs - startTimeMs;

        {
            long sumMs = 0;
            if (adapter.getItems() != null) {
                for (DubSegment segment : adapter.getItems()) {
                    int start = DubTimeUtils.toMillis(segment.startTime);
                    int end = DubTimeUtils.toMillis(segment.endTime);
                    sumMs += end - start;
                }
            }
            sumMs *= 2;
            if (sumMs > durationMs) {
                durationMs = sumMs;
            }
        }

        // 构建json数据
        JSONObject jsonObject = new JSONObject();
        try {
            String homeworkId = DubShareManager.getInstance().getHomeworkId();
            String objectiveConfigType = DubShareManager.getInstance().getObjectiveConfigType();
            String learningType = DubShareManager.getInstance().getLearningType();
            jsonObject.put("homework_id", homeworkId);
            jsonObject.put("objective_config_type", objectiveConfigType);
            jsonObject.put("learning_type", learningType);

            jsonObject.put("consume_time", durationMs);
            jsonObject.put("dubbing_id", dubbingId);

            jsonArray_student_homework_answers = new JSONArray();
            // Reset here so a run with no segments leaves averageScore at 0 instead of an older
            // value.
            averageScore = 0;
            if (segments != null && segments.size() != 0) {
                JSONObject jsonObject_student_homework_answers;
                for (DubSegment segment : adapter.getItems()) {
                    scoreSum += segment.standardScore;
                    jsonObject_student_homework_answers = new JSONObject();
                    jsonObject_student_homework_answers.put("question_id", segment.questionId);
                    jsonObject_student_homework_answers.put("duration_milliseconds", durationMs / segments.size());
                    JSONArray jsonArray_file_urls_header = new JSONArray();
                    jsonArray_file_urls_header.put(new JSONArray());
                    // The answer is added to the array before its remaining fields are set; later
                    // puts still appear because the array holds the object itself.
                    jsonArray_student_homework_answers.put(jsonObject_student_homework_answers);
                    jsonObject_student_homework_answers.put("file_urls", jsonArray_file_urls_header);
                    JSONArray jsonArray_oral_score_details_header = new JSONArray();
                    JSONArray jsonArray_oral_score_details = new JSONArray();
                    JSONObject jsonObject_oral_score_details = new JSONObject();
                    jsonObject_oral_score_details.put("audio", segment.audio);
                    jsonObject_oral_score_details.put("mac_score", segment.macScore);
                    jsonObject_oral_score_details.put("standard_score", segment.standardScore);
                    jsonObject_oral_score_details.put("business_level", "1");
                    jsonObject_oral_score_details.put("fluency", segment.fluency);
                    jsonObject_oral_score_details.put("integrity", segment.integrity);

                    jsonObject_oral_score_details.put("pronunciation", segment.pronunciation);
                    jsonArray_oral_score_details.put(jsonObject_oral_score_details);
                    jsonArray_oral_score_details_header.put(jsonArray_oral_score_details);
                    jsonObject_student_homework_answers.put("oral_score_details", jsonArray_oral_score_details_header);
                }
                // Mean of standardScore over the adapter's items, for example scores 80 and 90
                // give 85.
                averageScore = scoreSum / adapter.getItems().size();
            }
            jsonObject.put("student_homework_answers", jsonArray_student_homework_answers);
            jsonObject.put("voice_engine_type", "");
            jsonObject.put("voice_coefficient", "1");
            jsonObject.put("voice_mode", "Normal");
            jsonObject.put("voice_scoring_mode", "Normal");
            jsonObject.put("sentence_type", "0");

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Reset to 0 on each startTimer call.
     */
    public int timerTicks = 0;

}
