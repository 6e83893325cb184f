/*
 * Drives a segment-by-segment dubbing screen. The presenter loads a task's detail; onDataLoaded
 * fills the segment list and shows the preview button. Segments then play in the shared ExoPlayer,
 * either with the original voice or muted, and mergeAudioVideo joins the recorded audio with the
 * video. Event-center messages (88001 to 88012) switch playback, scroll lock and button state. A
 * 50 ms Timer task and delayed messages handled by DubingDetailHandler (1001, 1002, 1004, 1007)
 * carry the timed work. onCreate registers the event listeners and onDestroy removes them.
 */
package com.sybelio.dub.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubDetailRecyAdapter;
import com.sybelio.dub.bean.DubDetailData;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubStorageManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.mvp.detail.DubPresenter;
import com.sybelio.dub.mvp.detail.DubDetailView;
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

public class DubingDetailAcitivity extends DubBindViewBaseActivity implements DubDetailView, EventCenterManager.OnHandleEventListener {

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

    DubDetailRecyAdapter mAdapter;

    /**
     * Segment list taken from the loaded detail; the adapter is given the same list.
     */
    private List<DubSegment> mDataList;

    /**
     * Replaced in onCreate by the intent's "key_dub_id" extra, which is null when the extra is
     * absent.
     */
    String mTaskId = "";
    /**
     * Index of the selected segment; reset to 0 when negative before an 88012 refresh.
     */
    int mCurrentPosition = 0;
    /**
     * End of the segment being played, in milliseconds, set by playSegment and public for code
     * outside this class.
     */
    public int mSegmentEnd;
    CustomLinearLayoutManager mLayoutManager;

    /**
     * Mirrored into the recycler's scrollDisabled by setCanScroll, so the two stay in step only
     * when changed through that method.
     */
    private boolean mCanScroll = true;
    private long mMergeStartTimeMs;//合成音视频开始时间
    private long mStartTimeMs; //开始时间

    DubPresenter presenter;

    private String mCoverUrl = "";
    private String mVideoUrl = "";

    private boolean mNeedSubmit = false;
    private String mSubmitInfo = "";
    /**
     * Set once the low-storage dialog is confirmed, after which later presses skip the space
     * check.
     */
    boolean mSpaceChecked = false;

    ConfirmDialog mBackDialog;
    Dialog mLoadingDialog;

    /**
     * The timer and its task are created together in startTimer and cleared together in stopTimer.
     */
    private Timer mTimer;
    private DubingProgressTask mTimerTask;

    /**
     * Last non-zero volume saved before muting; 0 means nothing has been saved yet, so there is
     * nothing to restore.
     */
    private float mLastVolume = 0f;
    /**
     * Reset to 0 each time startTimer schedules a new task.
     */
    public int mTimerTick = 0;

    Handler mHandler = new DubingDetailHandler(this);

    /**
     * Seeks to the segment start. With delay the playback is started later by a handler message,
     * otherwise it plays at once, muted unless playOriginVoice is set.
     */
    private void playSegment(DubSegment segment, boolean delay, boolean playOriginVoice) {
        // A null segment is ignored, and no timer is started.
        if (null == segment) return;
        int start = DubTimeUtils.toMillis(segment.startTime);
        int end = DubTimeUtils.toMillis(segment.endTime);
        mSegmentEnd = end;

        // Set on both paths so the view seeks to the start when the player prepares or when the
        // delayed message runs.
        mDubingVideoPlayerView.seekToInAdvance = start;
        // The delayed path returns before the volume and timer steps; for example, an 88001 event
        // with -1 plays item 0 through message 1004 after 50 ms.
        if (delay) {
            Message msg = new Message();
            msg.what = 1004;
            mHandler.sendMessageDelayed(msg, 50);
            return;
        }
        // With a live player it seeks and resumes at once in UI state 2; without one the player is
        // set up and prepared instead.
        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
            JCMediaManager.getInstance().simpleExoPlayer.seekTo(start);
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);

            mDubingVideoPlayerView.setAlbumImageVisible(false);
            mDubingVideoPlayerView.setUiWitStateAndScreen(2);

        } else {
            preparePlayer();
            mDubingVideoPlayerView.prepareMediaPlayer();
        }
        // Read again after a possible preparePlayer, so it may still be null here.
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;

        // Restores only when the player is muted and a volume was saved; for example, 0.8 saved by
        // an earlier mute becomes the volume again.
        if (playOriginVoice) {
            if (player != null && JCMediaManager.getInstance().simpleExoPlayer.getVolume() <= 0 && mLastVolume != 0)
                JCMediaManager.getInstance().simpleExoPlayer.setVolume(mLastVolume);
        } else {
            // Saves the volume only when it is above 0, so a second muted call, which sees 0,
            // keeps the earlier 1.0 rather than overwriting it.
            if (player != null) {
                float volume = JCMediaManager.getInstance().simpleExoPlayer.getVolume();
                if (volume > 0)
                    mLastVolume = volume;
                JCMediaManager.getInstance().simpleExoPlayer.setVolume(0);
            }
        }
        // Every non-delayed play restarts the progress timer from tick 0.
        startTimer();
    }

    /**
     * Brings a row to the top in one of three ways, depending on where the row sits. A row at or
     * above the first visible row is reached by a smooth scroll. A visible row is reached by
     * scrolling by its child's top; for example, with rows 3 to 7 visible, row 5 is child 2. A row
     * past the last visible one is reached by jumping with offset 0. Message 1007 follows after
     * 300 ms.
     */
    void scrollToItem(int position) {
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            int top = mRecyclerView.getChildAt(position - firstVisibleItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            CustomLinearLayoutManager linearLayoutManager = (CustomLinearLayoutManager) mRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        mHandler.sendEmptyMessageDelayed(1007, 300);
    }

    private void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
        mRecyclerView.scrollDisabled = !canScroll;
    }

    public static void releaseVideos() {
        JCVideoPlayer.releaseAllVideos();
    }

    // Dismisses the merge progress dialog
    void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    // Shows a non-cancelable merge progress dialog, replacing one still visible
    void showLoadingDialog() {
        // A dialog still showing is dismissed and dropped before the new one replaces it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        mLoadingDialog = DubDialogs.createLoadingDialog(this, "正在合成,请稍等...");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dubing_detail_view;
    }

    /**
     * Stops recording and playback, pauses the video, then updates the position and the adapter's
     * audio paths. DetailPositionRunnable is queued on the recycler's UI thread instead of running
     * inline.
     */
    public void selectPosition(int position) {
        CommonAudioTrackManager.getInstance().onClickRecordStop();
        CommonAudioTrackManager.getInstance().onClickStopPlayback(false);

        pausePlayback();
        mCurrentPosition = position;
        mAdapter.refreshAudioPaths(mCurrentPosition);
        mAdapter.collectMergedAudio();
        mRecyclerView.post(new DetailPositionRunnable(this));
    }

    @Override
    public void showErrorInfo(int errorType, String errorMsg) {
        mErrorInfoView.setErrorType(errorType, errorMsg);

        if (errorType == DubErrorType.ERROR) {
            mErrorInfoView.setOnClickListener(new DetailActionClickListener(this));
            mRecyclerView.setVisibility(View.GONE);

        } else if (errorType == DubErrorType.SUCCESS) {
            mErrorInfoView.setOnClickListener(null);
            mRecyclerView.setVisibility(View.VISIBLE);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88001, -1));

        } else {
            mErrorInfoView.setOnClickListener(null);
        }
    }

    @Override
    public void onDataLoaded(DubDetailData data) {
        // Null data is ignored entirely, while a null segment list shows the error state instead.
        if (null != data) {
            mDataList = data.segments;
            if (null != mDataList) {
                mCoverUrl = data.coverUrl;
                mAdapter.setItems(mDataList);
                mAdapter.setDubId(mTaskId);
                mAdapter.refreshAudioPaths(mCurrentPosition);
                mDubingVideoPlayerView.setImageUrl(mCoverUrl);
                updatePreviewButton();

            } else {
                showErrorInfo(DubErrorType.ERROR, "列表信息为空");
            }
        }
    }

    @Override
    public void setNeedSubmit(boolean needSubmit) {
        mNeedSubmit = needSubmit;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // Prepares the player at once, so the new URL is used without waiting for onResume.
        mVideoUrl = videoUrl;
        preparePlayer();
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    public void loadDubData() {
        presenter.loadDetail(mTaskId, DubShareManager.getInstance().getDetailParam());
    }

    @Override
    public void setSubmitInfo(String submitInfo) {
        mSubmitInfo = submitInfo;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Builds every path from the task id and deletes any earlier output. It configures the merge
     * manager with the adapter's merged paths and durations, then sets the callback, which
     * receives the output path. mergePcmToMp4 runs last, so parameters and callback are in place
     * before merging starts.
     */
    public void mergeAudioVideo() {
        mMergeStartTimeMs = System.currentTimeMillis();
        String recordDir = AudioFileHelper.getRecordDir(mTaskId);
        String videoPath = AudioFileHelper.getVideoPath(mTaskId);
        String mergedAudioPath = AudioFileHelper.getAudioPath();
        String mergePath = AudioFileHelper.getOutputVideoPath(mTaskId);
        DubFileUtils.deleteFile(mergePath);
        CommonMergeCollectManager.getInstance().initMergeMp4Params(recordDir, mAdapter.getMergedPaths(), mAdapter.getMergedDurations(), videoPath, mergedAudioPath, mergePath);
        CommonMergeCollectManager.getInstance().setInitDataTimeMs(mAdapter.getDurations());
        CommonMergeCollectManager.getInstance().setCommonMergeCollectListener(new MergeCollectCallback(this, mergePath));
        CommonMergeCollectManager.getInstance().mergePcmToMp4();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Stopping first keeps at most one timer; the new task runs immediately and then every 50 ms.
     */
    public final void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new DubingProgressTask(this);
        mTimerTick = 0;
        mTimer.schedule(mTimerTask, 0, 50);
    }

    /**
     * Removing pending 1001 messages keeps ones queued before the stop from being handled after
     * it.
     */
    public final void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mHandler.removeMessages(1001);
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @OnClick(R.id.parent_dub_preview_record_btn)
    public void onBtnClick(TextView view) {
        int viewId = view.getId();
        if (viewId == R.id.parent_dub_preview_record_btn) {
            StatisticsManager.logEvent("", "", mTaskId);
            if (!DubStorageManager.isSpaceNotEnough() || mSpaceChecked) {
                if (mAdapter.collectMergedAudio()) {
                    mHandler.sendEmptyMessage(1002);
                } else {
                    if (mCanScroll) {
                        selectPosition(mAdapter.firstEmptyIndex);
                    } else {
                        DubToastUtils.makeText(this, "").show();
                    }
                }
            } else {
                StatisticsManager.logEvent("", "dubbing_space_no_enough");
                // A press while the dialog is showing closes it rather than opening another.
                if (null != mBackDialog && mBackDialog.isShowing()) {
                    mBackDialog.dismiss();
                    return;
                }
                mBackDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_dialog_sd_info), "", new DetailDialogConfirmListener(this), new DetailDialogDismissListener(this));
                mBackDialog.prepare();
                mBackDialog.show();
            }
        }
    }

    // The low-storage dialog's OK: go on as if there were space.
    void onDialogConfirmed() {
        mSpaceChecked = true;
        onBtnClick(mDubPreviewRecordBtn);
    }

    final void handleBack() {
        // Confirmation is asked only when at least one merged path exists; with none the screen
        // closes at once.
        if (null != mAdapter && null != mAdapter.getMergedPaths() && mAdapter.getMergedPaths().size() != 0) {
            if (null != mBackDialog && mBackDialog.isShowing()) {
                return;
            }
            StatisticsManager.logEvent("", "", mTaskId);
            mBackDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_dialog_back_info), "", new DetailExitDialogListener(this), new DetailDialogDismissListener(this));
            mBackDialog.prepare();
            mBackDialog.show();

        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            mTaskId = getIntent().getStringExtra("key_dub_id");
        }

        // The presenter is started and asked for data before the list and adapter are set up
        // below.
        presenter = new DubingDetailPresenterImpl(this, this);

        presenter.start();

        loadDubData();

        mLayoutManager = new CustomLinearLayoutManager(this);
        mLayoutManager.configure();
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new DubDetailRecyAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The list stays hidden until showErrorInfo reports SUCCESS, and the button stays hidden
        // until updatePreviewButton runs.
        mRecyclerView.setVisibility(View.GONE);

        setCanScroll(true);
        mRecyclerView.setOnScrollListener(new DubingScrollListener(this));
        mAdapter.setListener(new DetailItemClickListener(this));

        mDubPreviewRecordBtn.setVisibility(View.GONE);

        bindPlayerListener();
        preparePlayer();

        EventCenterManager.addEventListener(88001, this);
        EventCenterManager.addEventListener(88002, this);
        EventCenterManager.addEventListener(88008, this);
        EventCenterManager.addEventListener(88007, this);
        EventCenterManager.addEventListener(88009, this);
        EventCenterManager.addEventListener(88011, this);
        EventCenterManager.addEventListener(88012, this);
        addActivity(this, this.getClass().getName());

        StatisticsManager.logEvent("", "", mTaskId);

        mStartTimeMs = System.currentTimeMillis();
        // Asks for the microphone. The answer arrives in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 10000 is the one onRequestPermissionsResult checks.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 10000);
        }
    }

    /**
     * All segments merged gives the "yes" text, active colour and a clickable button. Otherwise,
     * when items exist, the text becomes "next". The button is greyed and unclickable only when
     * every item is empty; for example, 5 items with emptyCount 5 disable it, while emptyCount 2
     * keeps it active. With no items only the visibility changes.
     */
    private void updatePreviewButton() {
        mDubPreviewRecordBtn.setVisibility(View.VISIBLE);
        if (mAdapter.collectMergedAudio()) {
            mDubPreviewRecordBtn.setText(getString(R.string.dubing_dialog_btn_yes_info));
            mDubPreviewRecordBtn.setBackgroundColor(getResources().getColor(R.color.dubing_common_btn_bg_color));
            mDubPreviewRecordBtn.setClickable(true);

        } else if (null != mAdapter.getItems()) {
            if (mAdapter.emptyCount == mAdapter.getItems().size()) {
                mDubPreviewRecordBtn.setBackgroundColor(getResources().getColor(R.color.dubing_common_info_text_color));
                mDubPreviewRecordBtn.setClickable(false);
            } else {
                mDubPreviewRecordBtn.setBackgroundColor(getResources().getColor(R.color.dubing_common_btn_bg_color));
                mDubPreviewRecordBtn.setClickable(true);
            }
            mDubPreviewRecordBtn.setText(getString(R.string.dubing_dialog_btn_next_info));
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the timer, releases all videos and removes the event listeners, then announces
        // 88013.
        super.onDestroy();
        stopTimer();
        JCVideoPlayer.releaseAllVideos();
        EventCenterManager.deleteEventListener(88001, this);
        EventCenterManager.deleteEventListener(88002, this);
        EventCenterManager.deleteEventListener(88007, this);
        EventCenterManager.deleteEventListener(88008, this);
        EventCenterManager.deleteEventListener(88009, this);
        EventCenterManager.deleteEventListener(88011, this);
        EventCenterManager.deleteEventListener(88012, this);
        EventCenterManager.deleteEventListener(88014, this);

        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88013));
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        if (null == event) return;
        if (event.mEvent == 88001) {
            // The object is cast to Integer; -1 plays item 0 after a delay with original voice, an
            // in-range index plays at once, and any other value is ignored.
            int position = (Integer) event.mObject;
            if (position < 0) {
                if (mAdapter.getItems() != null && mAdapter.getItems().size() > 0) {
                    playSegment(mAdapter.getItems().get(0), true, true);
                }
            } else {
                if (mAdapter.getItems() != null && mAdapter.getItems().size() > position) {
                    playSegment(mAdapter.getItems().get(position), false, true);
                }
            }

        } else if (event.mEvent == 88007) {
            updatePreviewButton();

        } else if (event.mEvent == 88002) {
            stopTimer();
            pausePlayback();

        } else if (event.mEvent == 88008) {
            // Locks scrolling and greys the button until an 88009 event unlocks them.
            setCanScroll(false);
            mDubPreviewRecordBtn.setClickable(false);
            mDubPreviewRecordBtn.setBackgroundColor(getResources().getColor(R.color.dubing_common_info_text_color));
            return;

        } else if (event.mEvent == 88009) {
            setCanScroll(true);
            mDubPreviewRecordBtn.setClickable(true);
            // Re-enables the button, then lets updatePreviewButton disable it again if every
            // segment is empty.
            updatePreviewButton();

        } else if (event.mEvent == 88011) {
            stopTimer();
            try {
                // Only emptiness is checked, so an index past the end throws and is caught below,
                // like a failed cast.
                int clickPosition = (Integer) event.mObject;
                if (mAdapter.getItems() != null && mAdapter.getItems().size() > 0) {
                    playSegment(mAdapter.getItems().get(clickPosition), false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (event.mEvent == 88012) {
            // Clamps the position, then re-prepares the player, refreshes paths and scrolls to the
            // row.
            if (mCurrentPosition < 0) mCurrentPosition = 0;
            preparePlayer();
            mAdapter.refreshAudioPaths(mCurrentPosition);
            scrollToItem(mCurrentPosition);
        }
    }

    /**
     * The video is set up only for a non-empty URL, while controls are disabled and the listener
     * rebound in every case.
     */
    final void preparePlayer() {
        if (null != mDubingVideoPlayerView) {
            if (!Utils.isStringEmpty(mVideoUrl)) {
                mDubingVideoPlayerView.setUp(mVideoUrl, 0, "");
                mDubingVideoPlayerView.setImageUrl(mCoverUrl);
            }
        }
        mDubingVideoPlayerView.setControlsEnabled(false);
        bindPlayerListener();
    }

    private void bindPlayerListener() {
        mDubingVideoPlayerView.setJcUserAction(new DubingPlayerActionListener(this));
    }

    final void pausePlayback() {
        // Does nothing while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (null != mDubingVideoPlayerView) {
            // Acts only when a player exists and is set to play, switching the view to UI state 5.
            if (null != JCMediaManager.getInstance().simpleExoPlayer && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                mDubingVideoPlayerView.setUiWitStateAndScreen(5);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to handleBack and never reaches the superclass's key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();

        // Announces 88014 after pausing playback.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88014));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast shows only for request 10000 when the first permission is RECORD_AUDIO and was
        // denied.
        if (requestCode == 10000 &&
                permissions.length > 0 && Utils.isStringEquals(permissions[0], Manifest.permission.RECORD_AUDIO) && grantResults[0] != PackageManager.PERMISSION_GRANTED)
            YQZYToast.getCustomToast("请在设置中开启录音权限，没有录音权限，将无法录音").show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-prepares the player on each resume so the video is set up again after returning.
        preparePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio recording whenever the screen is no longer visible.
        CommonAudioTrackManager.getInstance().stopRecordAudio(false);
    }
}
