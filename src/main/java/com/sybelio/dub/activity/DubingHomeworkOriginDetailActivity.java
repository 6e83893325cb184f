/*
 * Displays the detail page of a homework dubbing video whose DubVideoInfo and dub id arrive as
 * intent extras. onCreate reads them, sets up the player listener, disables the begin button and
 * calls refreshContent. refreshContent either shows an error state or fills the views, checks free
 * storage, and either starts the resource download or, on a connected non-wifi network, shows a
 * continue/cancel prompt instead. The shared JCMediaManager player is paused in onPause and on
 * event 99014, whose listener is registered in onCreate and removed in onDestroy. The begin button
 * opens DubingHomeworkDetailActivity for the video's dub id.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.manager.DubResourceDownloader;
import com.sybelio.dub.manager.DubStorageManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DefineTextView;
import com.sybelio.dub.view.DubDialogs;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubingHomeworkKownlegeView;
import com.sybelio.dub.view.dialog.ConfirmDialog;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;

import java.util.List;

public class DubingHomeworkOriginDetailActivity extends DubBindViewBaseActivity
        implements EventCenterManager.OnHandleEventListener {

    @BindView(R.id.dubing_origin_videoplayer)
    DubVideoPlayView mDubingVideoPlayerView;

    @BindView(R.id.dubing_video_name_text)
    DefineTextView mtvDubName;

    @BindView(R.id.dubbing_detail_class_name)
    DefineTextView mrbLevel;

    @BindView(R.id.dubbing_detail_topic_name)
    DefineTextView mlvTopic;

    @BindView(R.id.dubbing_origin_summary)
    DefineTextView mtvDubSummary;

    @BindView(R.id.dubbing_time)
    TextView mDubbingTime;

    @BindView(R.id.dubbing_num)
    TextView mDubbingNum;

    @BindView(R.id.dubbing_begin_btn)
    DefineTextView mBtnBegin;

    @BindView(R.id.dubing_origin_scrollview)
    ScrollView msvOrigin;

    @BindView(R.id.error_view)
    DubingErrorInfoView mErrorInfoView;

    @BindView(R.id.dubing_origin_knowlege_view_layout)
    DubingHomeworkKownlegeView mDubbingHomeworkKnowledgeView;

    /**
     * Kept so showStorageDialog can tell whether its confirm dialog is already on screen and not
     * open a second one.
     */
    ConfirmDialog alertDialog;

    /**
     * Read from the intent in onCreate; when it is null, refreshContent shows the error state and
     * the download never starts.
     */
    DubVideoInfo videoInfo;
    /**
     * Overwritten in onCreate by the key_dub_id extra, which Android returns as null when the
     * extra is absent, so the empty default holds only without an intent.
     */
    String dubId = "";
    /**
     * onResume sets up the player only once this holds a non-empty URL.
     */
    String playUrl = "";

    /**
     * Runs on the first display and again on each error-view tap. The loading state is set and
     * then replaced at once, because the data is already in memory. A retry therefore repeats the
     * whole sequence, including the wifi prompt, the download start and the storage check.
     */
    private void refreshContent() {
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        msvOrigin.setVisibility(View.GONE);
        mBtnBegin.setVisibility(View.GONE);
        if (videoInfo != null) {
            mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
            msvOrigin.setVisibility(View.VISIBLE);
            mDubingVideoPlayerView.setVisibility(View.VISIBLE);
            mBtnBegin.setVisibility(View.VISIBLE);
            fillVideoInfo();
            // The wifi check runs before the storage check, so on a non-wifi network both dialogs
            // can be opened one after the other.
            checkWifiBeforePlay();
            checkStorageSpace();
        } else {
            // INVISIBLE rather than GONE keeps the layout space of the content and button while
            // the error view is shown.
            msvOrigin.setVisibility(View.INVISIBLE);
            mBtnBegin.setVisibility(View.INVISIBLE);
            mErrorInfoView.setErrorType(DubErrorType.ERROR, "数据为空");
        }

    }

    /**
     * Neither back nor an outside touch closes this dialog, so the user must choose 继续 or 取消. The
     * continue and cancel listeners receive the dialog they belong to.
     */
    private void showContinueDialog(String msg){
        // The inflated layout is stored in the dialogView field, which each call overwrites.
        final Dialog dialog = new Dialog(this, R.style.dub_define_dialog_style);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dubing_define_alert_dialog,null);
        TextView textOk = (TextView) dialogView.findViewById(R.id.dubing_btn_text_ok);
        textOk.setText("继续");
        textOk.setOnClickListener(new ContinueClickListener(this, dialog));
        TextView textCancel = (TextView) dialogView.findViewById(R.id.dubing_btn_text_no);
        textCancel.setText("取消");
        textCancel.setOnClickListener(new CancelClickListener(this, dialog));
        ImageView statusImg = (ImageView) dialogView.findViewById(R.id.dub_title_status_img);
        ImageView topImage = (ImageView)dialogView.findViewById(R.id.dubing_define_image_view_top);
        statusImg.setVisibility(View.GONE);
        topImage.setVisibility(View.GONE);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.dubing_define_alert_title);
        tvMsg.setText(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void checkWifiBeforePlay(){
        // The download starts at once when there is no network or the type compares equal to
        // "wifi"; only a connected non-wifi network gets the prompt.
        if(NetworkUtils.isNetworkAvailable() && !Utils.isStringEquals("wifi",NetworkUtils.getCurrentNetType(this))){
            showContinueDialog(getResources().getString(R.string.dubing_check_wifi));
        } else {
            startDownload();
        }
    }

    private String downloadUrl = "";

    private DubResourceDownloader downloader;

    /**
     * Does nothing when videoInfo is null. Each call creates a new downloader and replaces the
     * previous reference, hands it the video's downloadResources and a callback bound to this
     * activity, and then downloads the video URL.
     */
    final void startDownload(){
        if (videoInfo != null) {
            downloadUrl = videoInfo.getVideoUrl();
            downloader = new DubResourceDownloader();
            downloader.init(this, videoInfo.downloadResources, new ResourceDownloadCallback(this));
            downloader.download(downloadUrl);
        }
    }

    private void fillVideoInfo(){
        // The local copy shadows the field; callers must make sure the field is non-null, as
        // refreshContent does.
        final DubVideoInfo videoInfo = this.videoInfo;
        mtvDubName.setText(videoInfo.getVideoName());
        String summaryStr = "视频简介：" + videoInfo.getSummary();
        SpannableStringBuilder style = new SpannableStringBuilder(summaryStr);
        // Indices 0 to 5 cover exactly the five characters of the "视频简介：" prefix, so only the
        // label is bold. For summary "abc" the text is "视频简介：abc", and characters 0 to 4 are bold.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtvDubSummary.setText(style);
        // Concatenating with "" gives setText the String form of level.
        mrbLevel.setText(videoInfo.level + "");
        List<String> topicList = videoInfo.topics;
        // The view is hidden unless there is at least one topic.
        mlvTopic.setVisibility(View.GONE);
        if (topicList != null && topicList.size() > 0) {
            mlvTopic.setVisibility(View.VISIBLE);
            for (String topic : topicList) {
                // Each topic is appended to the view's current text with two leading spaces.
                // Starting from empty, topics [A, B] give "  A  B". A second call builds on the
                // text already there.
                String origin = mlvTopic.getText().toString();
                mlvTopic.setText(origin + "  " + topic);
            }
        }
        // When the duration or sentence count is empty, the view keeps its layout text and no unit
        // suffix is added.
        if (!Utils.isStringEmpty(videoInfo.duration)) {
            mDubbingTime.setText(videoInfo.duration + "秒");
        }
        if (!Utils.isStringEmpty(videoInfo.sentenceCount)) {
            mDubbingNum.setText(videoInfo.sentenceCount + "句");
        }
        // Data is bound first and refreshView is called after it, so the view redraws with these
        // points and sentences.
        mDubbingHomeworkKnowledgeView.bindData(this, videoInfo.knowledgePoints, videoInfo.knowledgeSentences, dubId);
        mDubbingHomeworkKnowledgeView.refreshView();
    }

    //播放器播放事件监听
    private void setupPlayerAction(){
        mDubingVideoPlayerView.setJcUserAction(new PlayerUserActionListener(this));
    }

    /**
     *
     * 播放器暂停
     */
    private void pauseVideoIfPlaying() {
        if (!isFinishing() && mDubingVideoPlayerView != null) {
            if (JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                mDubingVideoPlayerView.post(new PlayerPauseRunnable(this));
            }
        }
    }

    private void checkStorageSpace(){
        if(DubStorageManager.isSpaceNotEnough()){
            // The statistics event is logged before the dialog opens, once for every check that
            // finds too little space.
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "dubbing_space_no_enough");
            showStorageDialog();
        }
    }
    private void showStorageDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = DubDialogs.createConfirmDialog(this,
                getString(R.string.dubing_dialog_sd_info), "", new StorageOkListener(this), new StorageCancelListener(this));
        alertDialog.prepare();
        alertDialog.show();

    }

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_homework_detail_origin_view;
    }

    /**
     * Changes only clickability and background; visibility is handled by refreshContent, so a
     * visible button can still be gray and unclickable.
     */
    public final void setBeginButtonEnabled(boolean enabled){
        if(enabled){
            mBtnBegin.setClickable(true);
            mBtnBegin.setBackground(getResources().getDrawable(R.drawable.dubing_btn_blue_bg));
        }else {
            mBtnBegin.setClickable(false);
            mBtnBegin.setBackground(getResources().getDrawable(R.drawable.dubing_btn_gray_bg));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            dubId = getIntent().getStringExtra("key_dub_id");
            videoInfo = getIntent().getParcelableExtra("key_homework_video_info_obj");
        }
        setupPlayerAction();
        mDubingVideoPlayerView.setBottomContainerVisible(false);
        // Disabled before refreshContent makes the button visible, so it appears gray and ignores
        // taps until it is enabled again.
        setBeginButtonEnabled(false);
        refreshContent();
        addActivity(this, getClass().getName());
        // Paired with deleteEventListener in onDestroy; onHandleEvent acts only on this event.
        EventCenterManager.addEventListener(99014, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player instance, not only this screen's view.
        JCVideoPlayer.releaseAllVideos();
        removeActivity(getClass().getName());
        EventCenterManager.deleteEventListener(99014, this);
    }

    @OnClick(R.id.dubbing_begin_btn)
    public void onDubingBtnClick(View view) {
        Intent intent = new Intent(this, DubingHomeworkDetailActivity.class);
        // The next screen receives the dub id from videoInfo, while the statistics event logs the
        // dubId read from the intent.
        intent.putExtra("key_dub_id", videoInfo.getDubId());
        startActivity(intent);
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "dubdetail_start_click", dubId);
    }

    @OnClick(R.id.error_view)
    public void onErrorViewClick(View view){
        refreshContent();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        if (eventMessage != null) {
            switch (eventMessage.mEvent) {
                //退出播放暂停视频
                case 99014:
                    pauseVideoIfPlaying();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        pauseVideoIfPlaying();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Needs both a non-empty playUrl and videoInfo, because the cover image comes from
        // videoInfo. The player starts at position 0 with an empty title.
        if (!Utils.isStringEmpty(playUrl) && videoInfo != null) {
            mDubingVideoPlayerView.setUp(playUrl, 0, "");

            mDubingVideoPlayerView.setControlsEnabled(true);
            mDubingVideoPlayerView.setFullscreenButtonVisible(false);
            mDubingVideoPlayerView.setImageUrl(videoInfo.getCoverUrl());
        }
        setupPlayerAction();
    }

    @OnClick(R.id.dubing_origin_share_btn)
    public void onShareBtnClick(View view) {
    }

    /**
     * Holds the layout inflated by the latest showContinueDialog call.
     */
    private View dialogView;

}
