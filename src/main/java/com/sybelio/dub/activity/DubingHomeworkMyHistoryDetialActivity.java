/*
 * Shows one of the user's past dubbings for the dub id passed in the Intent. loadHistoryDetail
 * puts the error view into a loading state and sends a detail request whose result goes to
 * HistoryLoadCallback. downloadHistoryVideo fetches the record's video with DubResourceDownloader
 * and HistoryDownloadListener. onResume sets up the player with dubbingItem's cover once videoUrl
 * is non-empty. The share button passes the item's title, content, share URL and image to the
 * share listener registered on DubShareManager, and tapping the error view retries the load.
 */
package com.sybelio.dub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubHomeworkHistoryDetailRecyAdapter;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.DubHistoryDetailRequest;
import com.sybelio.dub.bean.DubHomeworkHistoryItem;
import com.sybelio.dub.manager.DubResourceDownloader;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.CommonRecyclerView;
import com.sybelio.dub.view.CustomLinearLayoutManager;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.utils.Utils;

/**
 * 个人配音
 * 
 */
public class DubingHomeworkMyHistoryDetialActivity extends
DubBindViewBaseActivity {

	@BindView(R.id.dubing_history_my_videoplayer)
	DubVideoPlayView mDubingVideoPlayerView;
	@BindView(R.id.dubing_history_my_error_view)
	DubingErrorInfoView mErrorInfoView;
	@BindView(R.id.parent_dub_detail_history_list)
	CommonRecyclerView mRecyclerView;
	@BindView(R.id.dubing_history_my_begin_dubing_btn)
	TextView mRecyclerHistoryShareBtn;

	/**
	 * Scrolling is turned off, so the list shows its rows without scrolling on its own.
	 */
	private CustomLinearLayoutManager layoutManager;

	DubHomeworkHistoryDetailRecyAdapter historyAdapter;

	DubResourceDownloader videoDownloader;
	
	String historyVideoUrl;
	
	String dubId = "";
	
	String videoUrl = "";
	
	/**
	 * Null until a detail result is stored. Share and download both check it before use.
	 */
	DubHomeworkHistoryItem dubbingItem;
	
	boolean mergeStatus = true;
	
	/**
	 * Reads the user, subject and unit ids from the shared manager on each call. Called from
	 * onCreate and on each tap of the error view.
	 */
	private void loadHistoryDetail(){
		mErrorInfoView.setErrorType(DubErrorType.DATA_LOADING);
		String userId = DubShareManager.getInstance().getUserId();
		String subjectId = DubShareManager.getInstance().getSubjectId();
		String unitId = DubShareManager.getInstance().getUnitId();
		DubRequestSender.send(new DubHistoryDetailRequest(dubId, userId,subjectId,unitId), new HistoryLoadCallback(this));
	}
	
	/**
	 * Does nothing while dubbingItem is null. historyVideoUrl holds the URL being downloaded, and
	 * each call creates a new downloader.
	 */
	void downloadHistoryVideo(){
		if(dubbingItem != null){
			historyVideoUrl = dubbingItem.getVideoUrl();
			videoDownloader = new DubResourceDownloader();
			videoDownloader.init(this, null, new HistoryDownloadListener(this));
			videoDownloader.download(historyVideoUrl);
		}
	}
	
	/**
	 * Each call installs a new listener; onCreate and onPause both call it.
	 */
	private void initPlayerListener(){
		mDubingVideoPlayerView.setJcUserAction(new PlayerUserActionListener(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dubing_homework_my_history_detail_origin_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != getIntent()) {
			dubId = getIntent().getStringExtra(
					"key_history_dub_id");
			mergeStatus = getIntent().getBooleanExtra("key_video_merge_status", true);
		}
		// The request is sent before the list adapter below is created.
		loadHistoryDetail();
		addActivity(this,
				this.getClass().getName());
		initPlayerListener();
		// The controls stay hidden until onResume finds a video URL.
		mDubingVideoPlayerView.setBottomContainerVisible(false);
		layoutManager = new CustomLinearLayoutManager(
				this);
		layoutManager.disableScroll();
		mRecyclerView.setLayoutManager(layoutManager);
		historyAdapter = new DubHomeworkHistoryDetailRecyAdapter(this);
		mRecyclerView.setAdapter(historyAdapter);
		// The list starts hidden.
		mRecyclerView.setVisibility(View.GONE);
		StatisticsManager.logEvent("m_r0uPKDQ2Hq",
				"dublist_check_history_load", dubId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JCVideoPlayer.releaseAllVideos();
		removeActivity(this.getClass().getName());
	}

	@OnClick(R.id.dubing_history_my_error_view)
	public void onErrorViewClick(View view){
		loadHistoryDetail();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when the activity is not finishing: playback is paused, the UI state is forced, and
		// a new user-action listener is installed.
		if (!isFinishing()) {
			if (mDubingVideoPlayerView != null) {
				if (JCMediaManager.getInstance().simpleExoPlayer != null) {
					JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
				}
				mDubingVideoPlayerView.setUiWitStateAndScreen(5);
				initPlayerListener();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Does nothing while videoUrl is empty. Otherwise it sets up the player, enables the
		// controls and shows the cover from dubbingItem.
		if(!Utils.isStringEmpty(videoUrl)){
			mDubingVideoPlayerView.setUp(videoUrl, 0, "");
			mDubingVideoPlayerView.setControlsEnabled(true);
			mDubingVideoPlayerView.setBottomContainerVisible(true);
			mDubingVideoPlayerView.setImageUrl(dubbingItem.getCoverUrl());
		}
	}

	@OnClick(R.id.dubing_history_my_begin_dubing_btn)
	public void onShareBtnClick(View view){
		// With no share listener registered, the tap is ignored. With no item loaded, nothing is
		// shared or logged.
		if(DubShareManager.getInstance().getShareListener()==null){
			return ;
		}else if(dubbingItem!=null){
			DubShareManager.getInstance().getShareListener().share(this,dubbingItem.title,dubbingItem.content,dubbingItem.shareUrl,dubbingItem.imageUrl);
			StatisticsManager.logEvent("m_r0uPKDQ2Hq",
					"dubresult_check_share_click", dubId);
		}
	}
	
	@OnClick(R.id.dubing_history_my_begin_dubing_btn)
	public void onDubingBtnClick(View view){
	}
	
}
