/*
 * Shows an original video's detail page. It requests the detail for the dub id from the intent,
 * fills the header and the topic and user lists, and lets the user play the video, start dubbing,
 * share, or open its key words and sentences. Loading starts in onCreate through loadOriginDetail,
 * which hands the request and a callback holding this activity to DubRequestSender; the error view
 * reruns the same path. loadVideoResource asks CacheResource for the video, and
 * checkNetworkAndLoad can gate it behind a dialog on non-wifi networks. When event 88013 arrives
 * while cacheReady is true, the UI is refreshed and playOriginVideo sets up the player. The
 * activity registers with the event center and the base class's activity list in onCreate and
 * leaves both in onDestroy.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubOriginTopicListAdapter;
import com.sybelio.dub.adapter.DubOriginUserListAdapter;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.DubVideoDetailRequest;
import com.sybelio.dub.bean.DubOriginVideoInfo;
import com.sybelio.dub.bean.DubVideoDetail;
import com.sybelio.dub.manager.DubOriginCheckManager;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubDialogs;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.dialog.ConfirmDialog;
import com.sybelio.library.dialog.DialogButtonListener;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;

import java.util.List;

public class DubingOriginDetailActivity extends DubBindViewBaseActivity implements EventCenterManager.OnHandleEventListener {
    private View alertDialogView;
    /**
     * Cleared at the start of loadVideoResource; onHandleEvent acts on event 88013 only while this
     * is true.
     */
    boolean cacheReady = false;
    String categoryId = "";
    String categoryName = "";
    ConfirmDialog confirmDialog;
    /**
     * Replaced in onCreate by the "key_dub_id" extra and sent with the detail request and every
     * statistics event. A missing extra leaves null here, not the empty default.
     */
    String dubId = "";
    @BindView(R.id.dubing_origin_videoplayer)
    DubVideoPlayView mDubingVideoPlayerView;
    @BindView(R.id.error_view)
    DubingErrorInfoView mErrorInfoView;
    @BindView(R.id.dubing_begin_dubing_btn)
    TextView mbtnBegin;
    @BindView(R.id.dubing_video_topic_list)
    HorizontalListView mlvTopic;
    @BindView(R.id.dubing_video_user_list)
    HorizontalListView mlvUser;
    @BindView(R.id.dubing_video_rating_bar)
    TextView mrbLevel;
    @BindView(R.id.dubing_origin_scrollview)
    ScrollView msvOrigin;
    @BindView(R.id.dubing_video_name_text)
    TextView mtvDubName;
    @BindView(R.id.dubing_origin_summary)
    TextView mtvDubSummary;
    @BindView(R.id.dubing_origin_topic_text)
    TextView mtvTopicText;
    @BindView(R.id.dubing_origin_user_title)
    TextView mtvUserTitle;
    DubOriginTopicListAdapter topicAdapter;
    DubOriginUserListAdapter userAdapter;
    /**
     * Source URL handed to the player by playOriginVideo.
     */
    String videoUrl = "";
    /**
     * Null until the detail has been loaded. showVideoInfo, playOriginVideo and onCheckBtnClick
     * read its videoInfo directly, so they depend on it being set first.
     */
    DubVideoDetail videoDetail;

    /**
     * The cacheReady check means a broadcast of event 88013 before this page's video is ready does
     * not start playback.
     */
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        if (eventMessage != null && eventMessage.mEvent == 88013 && this.cacheReady) {
            // updateUi goes through runOnUiThread, so the refresh runs at once on the main thread
            // or is queued there from any other thread.
            updateUi();
            playOriginVideo();
        }
    }

    private void loadOriginDetail() {
        // Content and the begin button stay hidden until the request callback
        // handles the result. Tapping the error view reruns this as a retry.
        this.mErrorInfoView.setErrorType(DubErrorType.LOADING);
        this.msvOrigin.setVisibility(View.GONE);
        this.mbtnBegin.setVisibility(View.GONE);
        String userId = DubShareManager.getInstance().getUserId();
        DubRequestSender.send(new DubVideoDetailRequest(this.dubId, userId), new DubDetailLoadCallback(this));
    }

    // Fills the header, the topic list and the user list from the loaded detail
    void showVideoInfo() {
        // Assumes videoDetail and videoInfo are non-null, and that keyWords and keySentences are
        // lists, since their sizes are read.
        DubOriginVideoInfo videoInfo = this.videoDetail.videoInfo;
        this.mtvDubName.setText(videoInfo.name);
        this.mtvDubSummary.setText(videoInfo.summary);
        // Prefixing "" makes a String whatever level's type is; a bare int given to setText would
        // be taken as a string resource id.
        this.mrbLevel.setText("" + videoInfo.level);
        // The format gets two counts. For example, 5 key words and 3 key sentences pass 5 and 3
        // into dubing_origin_key_text.
        this.mtvTopicText.setText(getString(R.string.dubing_origin_key_text, videoInfo.keyWords.size(),
                videoInfo.keySentences.size()));
        List<String> topics = this.videoDetail.videoInfo.topics;
        // Each list is hidden first and shown again only when it has entries, so a null or empty
        // list leaves it hidden rather than showing earlier content.
        this.mlvTopic.setVisibility(View.GONE);
        if (topics != null && topics.size() > 0) {
            this.mlvTopic.setVisibility(View.VISIBLE);
            this.topicAdapter = new DubOriginTopicListAdapter(this, topics);
            this.mlvTopic.bindAdapter(this.topicAdapter);
        }
        List<DubOriginVideoInfo.DubingHistoryInfo> historyList = this.videoDetail.videoInfo.historyList;
        this.mlvUser.setVisibility(View.GONE);
        if (historyList != null && historyList.size() > 0) {
            // With showUserCount set, the title includes the history size; for example, 4 entries
            // format tip1 with 4. Otherwise the fixed tip2 text is used.
            if (this.videoDetail.videoInfo.showUserCount) {
                this.mtvUserTitle.setText(getString(R.string.dubing_origin_title_tip1, historyList.size()));
            } else {
                this.mtvUserTitle.setText(R.string.dubing_origin_title_tip2);
            }
            this.mlvUser.setVisibility(View.VISIBLE);
            this.userAdapter = new DubOriginUserListAdapter(this, historyList);
            this.mlvUser.bindAdapter(this.userAdapter);
        }
        // The item click listener is installed even when the user list stayed hidden.
        this.mlvUser.setOnItemClickListener(new UserItemClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_detail_origin_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every player so playback does not outlive this page.
        JCVideoPlayer.releaseAllVideos();
        // Removes this page from the base class's activity list under the same class-name key used
        // in onCreate.
        removeActivity(getClass().getName());
        // Mirrors the addEventListener in onCreate so the event center stops calling a destroyed
        // activity.
        EventCenterManager.deleteEventListener(88013, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for an absent key, so each missing extra replaces its empty
        // default with null.
        if (getIntent() != null) {
            this.dubId = getIntent().getStringExtra("key_dub_id");
            this.categoryId = getIntent().getStringExtra("key_category_id");
            this.categoryName = getIntent().getStringExtra("key_category_name");
        }
        // The player's listener and autoplay setting are configured before the detail request goes
        // out.
        setupPlayerListener();
        this.mDubingVideoPlayerView.setAutoPlay(false);
        loadOriginDetail();
        // Registered by class name, which lets DubingPublishDialogActivity remove this page by the
        // same name.
        addActivity(this, getClass().getName());
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_IW7vNAIu", this.dubId);
        EventCenterManager.addEventListener(88013, this);
    }

    @OnClick(R.id.error_view)
    public void onErrorViewClick(View view) {
        loadOriginDetail();
    }

    // Asks before loading the video over a network other than wifi
    public final void checkNetworkAndLoad() {
        // With no network at all, or on wifi, the video loads at once. Only an available
        // connection of another type reaches the dialog below.
        if (!NetworkUtils.isNetworkAvailable() || Utils.isStringEquals("wifi", NetworkUtils.getCurrentNetType(this))) {
            loadVideoResource();
            return;
        }
        String wifiInfo = getResources().getString(R.string.dubing_check_wifi);
        // A new dialog and view are built on every call; alertDialogView keeps the latest view.
        final Dialog dialog = new Dialog(this, R.style.dub_define_dialog_style);
        this.alertDialogView = LayoutInflater.from(this).inflate(R.layout.dubing_define_alert_dialog, null);
        TextView btnOk = (TextView) this.alertDialogView.findViewById(R.id.dubing_btn_text_ok);
        // Continue loads and then dismisses; cancel dismisses and closes the whole page.
        btnOk.setText("继续");
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DubingOriginDetailActivity.this.loadVideoResource();
                dialog.dismiss();
            }
        });
        TextView btnNo = (TextView) this.alertDialogView.findViewById(R.id.dubing_btn_text_no);
        btnNo.setText("取消");
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                DubingOriginDetailActivity.this.finish();
            }
        });
        // Both images are hidden, so the dialog shows only the warning text and the two buttons.
        ImageView titleImage = (ImageView) this.alertDialogView.findViewById(R.id.dub_title_status_img);
        ImageView topImage = (ImageView) this.alertDialogView.findViewById(R.id.dubing_define_image_view_top);
        titleImage.setVisibility(View.GONE);
        topImage.setVisibility(View.GONE);
        ((TextView) this.alertDialogView.findViewById(R.id.dubing_define_alert_title)).setText(wifiInfo);
        // Neither back nor a touch outside closes it, so the user has to choose continue or
        // cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(this.alertDialogView);
        dialog.show();
    }

    private void updateUi() {
        runOnUiThread(new UpdateUiRunnable(this));
    }

    /**
     * Reached from onHandleEvent after the UI refresh, and from the first button of the low-space
     * dialog.
     */
    public final void playOriginVideo() {
        this.mDubingVideoPlayerView.setUp(this.videoUrl, 0, "");
        this.mDubingVideoPlayerView.setControlsEnabled(true);
        this.mDubingVideoPlayerView.setFullscreenButtonVisible(false);
        this.mDubingVideoPlayerView.setImageUrl(this.videoDetail.videoInfo.coverUrl);
        this.mDubingVideoPlayerView.prepareMediaPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing on while the page is covered or left.
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the UI every time the page returns to the front, not only after the cache
        // event.
        updateUi();
    }

    public final void checkSdCardSpace() {
        // 100 MB
        if (Utils.getSDCARDAvailableSize() <= 104857600L) {
            // A dialog that is already showing is not replaced, so at most one confirm dialog is
            // open at a time.
            if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
                // The first listener plays the video despite the low space; the second closes the
                // page.
                this.confirmDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_dialog_sd_info), "", new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        DubingOriginDetailActivity.this.playOriginVideo();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        DubingOriginDetailActivity.this.finish();
                    }
                });
                this.confirmDialog.prepare();
                this.confirmDialog.show();
            }
        }
    }

    @OnClick(R.id.dubing_begin_dubing_btn)
    public void onDubingBtnClick(View view) {
        // Logged before any check, so every tap is counted even when nothing opens.
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_m98xxyYa", this.dubId);
        if (this.videoDetail != null && this.videoDetail.videoInfo != null) {
            // Past 300 only a dialog is shown instead of opening the dubbing page
            if (this.videoDetail.videoInfo.dubingCount >= 300) {
                // The test is >=, so a count of exactly 300 already blocks. Both dialog listeners
                // are empty, and if a dialog is already showing the tap does nothing.
                if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
                    this.confirmDialog = DubDialogs.createConfirmDialog(this, getString(R.string.dubing_dialog_dubing_more_300), "", new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    }, new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    }, "确定");
                    this.confirmDialog.prepare();
                    this.confirmDialog.show();
                    return;
                }
                return;
            }
            // The dubbing page gets the dub id from the loaded videoInfo, not the one read from
            // the intent.
            Intent intent = new Intent(this, DubingDetailAcitivity.class);
            intent.putExtra("key_dub_id", this.videoDetail.videoInfo.dubId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.dubing_origin_share_btn)
    public void onShareBtnClick(View view) {
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_vcsCHlIs", this.dubId);
        // Sharing needs both a registered share listener and loaded detail; otherwise the tap only
        // logs the event.
        if (DubShareManager.getInstance().getShareListener() != null && this.videoDetail != null) {
            DubShareManager.getInstance().getShareListener().share(this, this.videoDetail.shareTitle, this.videoDetail.shareContent, this.videoDetail.shareUrl, this.videoDetail.shareImage);
        }
    }

    @OnClick(R.id.dubing_origin_check)
    public void onCheckBtnClick(View view) {
        // Passes the same keyWords and keySentences lists whose sizes showVideoInfo put into the
        // topic text.
        new DubOriginCheckManager().show(this, this.videoDetail.videoInfo.keyWords, this.videoDetail.videoInfo.keySentences);
    }

    final void loadVideoResource() {
        // Reset before the new request so a ready flag from an earlier load cannot let event 88013
        // start playback while this request is pending.
        this.cacheReady = false;
        if (this.videoDetail != null && this.videoDetail.videoInfo != null) {
            // Nothing is requested when the detail has not loaded; otherwise videoInfo.videoUrl is
            // the URL asked for.
            CacheResource.getInstance().getCacheResource(new OriginVideoCacheCallback(this), this.videoDetail.videoInfo.videoUrl);
        }
    }

    final void setupPlayerListener() {
        this.mDubingVideoPlayerView.setJcUserAction(new PlayerUserActionListener(this));
    }

    final void pausePlayer() {
        // Acts only when the page is not finishing and the shared ExoPlayer is set to play, so a
        // paused or absent player is left alone.
        if (!isFinishing() && this.mDubingVideoPlayerView != null && JCMediaManager.getInstance().simpleExoPlayer != null
                && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
            // setPlayWhenReady(false) pauses ExoPlayer playback; the follow-up runnable is posted
            // to the player view so it runs later on the view's thread.
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            this.mDubingVideoPlayerView.post(new PlayerPauseRunnable(this));
        }
    }
}
