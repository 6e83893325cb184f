/*
 * Shows one dubbing history record and lets the user dub the same video again or share it.
 * onCreate reads the record ids and flags from the intent and calls loadHistoryDetail, which puts
 * the screen into its loading state and sends a DubDetailRequest with a callback bound to this
 * activity. The fields historyItem and recordInfo, and the package-visible methods fillHistoryInfo
 * and loadVideoCache, serve the results of that request. The begin and share buttons check the
 * offline flag and the loaded record first. The begin button also enforces the total and daily
 * dubbing limits before opening the next screen and closing this one.
 */
package com.sybelio.dub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.DubDetailRequest;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.dub.bean.DubRecordInfo;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubDialogs;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.dialog.ConfirmDialog;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

public class DubingMyHistoryDetialActivity extends DubBindViewBaseActivity {

    @BindView(R.id.dubing_history_my_videoplayer)
    DubVideoPlayView mDubingVideoPlayerView;

    @BindView(R.id.dubing_history_my_video_name_text)
    TextView mtvDubVideoName;

    @BindView(R.id.dubing_history_my_summary)
    TextView mtvDubSummary;

    @BindView(R.id.dubing_history_my_begin_dubing_btn)
    TextView mbtnBegin;

    @BindView(R.id.dubing_history_my_name)
    TextView mDubUserName;

    @BindView(R.id.dubing_history_my_rating_bar)
    TextView mrbLevel;

    @BindView(R.id.dubing_history_my_dubing_homework)
    TextView mDubingHomework;

    @BindView(R.id.dubing_history_my_dubing_num)
    TextView mDubingInfoNum;

    @BindView(R.id.dubing_history_my_dubing_success)
    TextView mDubingSuccess;

    @BindView(R.id.dubing_history_my_scrollview)
    ScrollView msvOriginScrollView;

    @BindView(R.id.dubing_history_my_error_view)
    DubingErrorInfoView mErrorInfoView;

    @BindView(R.id.dubing_history_my_share_btn)
    TextView mDubingShareView;

    @BindView(R.id.dubing_history_my_user_img)
    AutoDownloadImgView mUserImageView;

    ConfirmDialog alertDialog;
    DubHistoryItem historyItem;
    DubRecordInfo recordInfo;
    /**
     * onCreate replaces this default with the key_history_is_click extra, which defaults to false,
     * so the true value survives only without an intent.
     */
    private boolean isOwnRecord = true;

    /**
     * The title is chosen before the guard: true selects the daily-limit string and false the
     * total-limit string. Both buttons get a LimitOkListener, and the single button reads "确定".
     */
    private void showLimitDialog(boolean dailyLimit){
        String title = dailyLimit ? getString(R.string.dubing_dialog_dubing_more_5) : (getString(R.string.dubing_dialog_dubing_more_300));
        if(alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = DubDialogs.createConfirmDialog(this, title, "", new LimitOkListener(this), new LimitOkListener(this), "确定");
        alertDialog.prepare();
        alertDialog.show();
    }

    @OnClick(R.id.dubing_history_my_begin_dubing_btn)
    public void onDubingBtnClick(View view) {
        if(historyItem != null && historyItem.isOffline){
            DubToastUtils.makeText(this, "版权问题已下线，我们将尽快向版权方转达您的需求").show();
            return;
        }
        // Nothing happens until the detail (recordInfo) has loaded.
        if (recordInfo != null) {
            // The total limit is checked before the daily one. A record with 300 total and 5 today
            // therefore shows the total-limit dialog, and 299 total with 5 today shows the daily
            // one.
            if(recordInfo.totalDubCount >= 300) {
                showLimitDialog(false);
                return;
            }
            if(recordInfo.todayDubCount >= 5){
                showLimitDialog(true);
                return;
            }
            if (historyItem != null){
                // Own records open DubingDetailAcitivity with the history dub id after storing the
                // origin dub id in the shared manager. Other users' records go through
                // DubbingNavigator with the origin dub id and the "别人" label.
                if (isOwnRecord) {
                    DubShareManager.getInstance().setOriginDubId(historyItem.originDubId);
                    String dubId = historyItem.getDubId();
                    Intent intent = new Intent(this, DubingDetailAcitivity.class);
                    intent.putExtra("key_dub_id", dubId);
                    startActivity(intent);
                } else {
                    DubbingNavigator.openDubbing(this, historyItem.originDubId, "", "别人");
                }
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_RSegXmJp", historyDubId);
                // This screen closes after either path, but only when historyItem is present.
                finish();
            }
        }
    }

    @OnClick(R.id.dubing_history_my_share_btn)
    public void onShareBtnClick(View view) {
        if(historyItem != null && historyItem.isOffline){
            DubToastUtils.makeText(this, "版权问题已下线，我们将尽快向版权方转达您的需求").show();
            return;
        }
        // Sharing needs both a registered handler and a loaded recordInfo. The event below is
        // logged even when neither is present.
        if (DubShareManager.getInstance().getShareListener() != null) {
            if (recordInfo != null) {
                DubShareManager.getInstance().getShareListener().share(this, recordInfo.shareTitle, recordInfo.shareContent, recordInfo.shareUrl, recordInfo.shareImageUrl);
            }
        }
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_2D8IfC8K", historyDubId);
    }

    @OnClick(R.id.dubing_history_my_error_view)
    public void onErrorViewClick(View view) {
        loadHistoryDetail();
    }

    /**
     * Hides the content and button and shows loading; nothing in this method makes them visible
     * again. Each error-view tap sends a new request with the same ids.
     */
    private void loadHistoryDetail() {
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        msvOriginScrollView.setVisibility(View.GONE);
        mbtnBegin.setVisibility(View.GONE);
        DubDetailRequest request = new DubDetailRequest(historyDubId, sidId);
        DubRequestSender.send(request, new DetailRequestCallback(this));
    }

    /**
     * Used both for the detail request and as the id in every statistics event on this screen.
     */
    String historyDubId = "";
    private String sidId = "";
    String playUrl = "";
    boolean isHomeworkReport = false;
    private String categoryId = "";
    private String categoryName = "";

    private void setupPlayerAction(){
        mDubingVideoPlayerView.setJcUserAction(new PlayerUserActionListener(this));
    }

    // 将配音详情显示到界面上
    void fillHistoryInfo() {
        mtvDubVideoName.setText(historyItem.getVideoName());
        mrbLevel.setText("" + historyItem.getLevel());
        // The completion count is turned into a string and passed as the format argument of
        // dubing_complete_info.
        mDubingInfoNum.setText(getString(R.string.dubing_complete_info, "" + historyItem.getCompleteCount()));
        if (historyItem.isHomework() && !Utils.isStringEmpty(historyItem.getHomeworkName())) {
            mDubingHomework.setVisibility(View.VISIBLE);
            mDubingSuccess.setVisibility(View.GONE);
            mDubingHomework.setText(historyItem.getHomeworkName());
        } else {
            mDubingHomework.setVisibility(View.GONE);
            mDubingSuccess.setVisibility(View.VISIBLE);
        }
        mUserImageView.loadImage(historyItem.getUserAvatarUrl());
        mDubUserName.setText(historyItem.getUserName());
        mtvDubSummary.setText(historyItem.summary);
    }

    // 缓存配音视频
    void loadVideoCache() {
        if (historyItem != null) {
            CacheResource.getInstance().getCacheResource(new VideoCacheCallback(this), historyItem.getVideoUrl());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_my_history_detail_origin_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            historyDubId = getIntent().getStringExtra("key_history_dub_id");
            sidId = getIntent().getStringExtra("key_history_sid_id");
            isOwnRecord = getIntent().getBooleanExtra("key_history_is_click", false);
            isHomeworkReport = getIntent().getBooleanExtra("key_history_is_homework_report", false);
            categoryId = getIntent().getStringExtra("key_category_id");
            categoryName = getIntent().getStringExtra("key_category_name");
        }

        loadHistoryDetail();
        addActivity(this, getClass().getName());
        setupPlayerAction();
        mDubingVideoPlayerView.setBottomContainerVisible(false);
        // The same view event is logged with "自己" or "别人" depending on whose record this is.
        if(isOwnRecord){
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_zdJNspFR", historyDubId,"自己");
        } else {
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_zdJNspFR", historyDubId,"别人");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        removeActivity(getClass().getName());
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Pauses the shared player only when it is set to play and the activity is not finishing.
        // The view's follow-up is posted so it runs after the current pass.
        if (!isFinishing() && mDubingVideoPlayerView != null) {
            if (JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                mDubingVideoPlayerView.post(new PlayerPauseRunnable(this));
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Player setup waits for both a non-empty playUrl and historyItem, which supplies the
        // cover image. The player starts at position 0 with an empty title.
        if (!Utils.isStringEmpty(playUrl) && historyItem != null) {
            mDubingVideoPlayerView.setUp(playUrl, 0, "");
            mDubingVideoPlayerView.setControlsEnabled(true);
            mDubingVideoPlayerView.setFullscreenButtonVisible(false);
            mDubingVideoPlayerView.setImageUrl(historyItem.getImageUrl());
        }
        setupPlayerAction();
    }
}
