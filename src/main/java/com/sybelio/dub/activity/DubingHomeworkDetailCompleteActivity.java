/*
 * Shows a finished homework dubbing for preview and submits it. onCreate reads the dub id, local
 * video path, score, save JSON and flags from the Intent, then sets up the player and the level
 * image. Tapping submit takes one of three paths. If videoUrl is already set, it saves at once.
 * Otherwise it uploads either the local video through DubbingUploadManager or the merged audio
 * through UploadRequester; both uploads report to UploadCallback, and onUploadResult counts
 * failures to offer retry or skip. progressDialog is created lazily and shared by the progress and
 * success states, and submitDubbing sends the patched save JSON.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBaseActivity;
import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubHomeworkDetailRecyAdapter;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.SaveHomeworkRequest;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingScoreManager;
import com.sybelio.dub.manager.DubbingUploadManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.upload.DubUploadRequest;
import com.sybelio.dub.upload.UploadRequester;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.dub.util.DubFileUtils;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.mix.library.video.CommonMergeCollectManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DubingHomeworkDetailCompleteActivity extends
		DubBindViewBaseActivity {

	/**
	 * Package-visible key used for statistics, the upload manager, the merged-audio file path and
	 * the adapter record.
	 */
	String dubId = "";
	private String videoPath = "";

	private String videoInfo = "";
	private double averageScore = 0;
	/**
	 * When true, a submit without a videoUrl uploads the merged audio instead of the local video.
	 */
	private boolean asynSyn = false;

	/**
	 * Sent as video_url when the video upload is skipped.
	 */
	private String originVideoUrl = "";
	private List<Object> pendingList = new ArrayList<Object>();

	@BindView(R.id.dubing_complete_videoplayer)
	DubVideoPlayView mDubingVideoPlayerView;
	@BindView(R.id.dubing_detail_complete_info)
	TextView mDubingCompleteInfoView;
	@BindView(R.id.dubing_complete_save_btn)
	TextView mDubingCompleteSaveBtn;
	@BindView(R.id.dubing_complete_submit_btn)
	TextView mDubingCompleteSubmitBtn;
	@BindView(R.id.dubbing_score_average_level)
	ImageView mDubingAverageLevelImage;

	String videoUrl = "";
	private int submitState = 0;

	private String audioUrl = "";

	private String saveInfo = "";

	private String extraInfo = "";
	private String pcmPath = "";

	/**
	 * Count of consecutive failed uploads. Any nonzero value routes the next submit to the audio
	 * upload.
	 */
	int uploadFailCount = 0;

	/**
	 * Created on first use by initProgressDialog and reused for both the progress and success
	 * states.
	 */
	Dialog progressDialog;
	private View dialogView;
	private ImageView statusImage;
	private TextView titleView;
	TextView contentInfoView;

	/**
	 * When false, submit saves at once with the origin URL and uploads nothing.
	 */
	private boolean mergeStatus = true;

	/**
	 * When false, the submit button reads as a finish button that posts an event and closes
	 * without saving.
	 */
	private boolean needUpload = true;

	void dismissProgressDialog() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Returns without sending when saveInfo is empty. The JSON is re-parsed from saveInfo on each
	 * call, so the field itself is never changed. If saveInfo is malformed, the exception is only
	 * printed and nothing is sent.
	 */
	void submitDubbing(boolean isUploadVideo) {
		if(Utils.isStringEmpty(saveInfo)){
			return;
		}
		String currentSaveInfo = "";
		try {
			JSONObject saveJson = new JSONObject(saveInfo);
			if (isUploadVideo) {
				saveJson.put("video_url", videoUrl);
				saveJson.put("is_skip_upload_video", false);
			} else {
				saveJson.put("is_skip_upload_video", true);
				saveJson.put("video_url", originVideoUrl);
			}
			// The request body and the callback's copy are the same serialized string.
			SaveHomeworkRequest saveHomeworkRequest = new SaveHomeworkRequest(
					saveJson.toString());
			currentSaveInfo = saveJson.toString();
			DubRequestSender.send(saveHomeworkRequest, new SaveHomeworkCallback(this,currentSaveInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// from the third failed upload on, the user is offered to skip the upload
	void onUploadResult(boolean isSuccess) {
		// A success clears the counter, so the next failure starts again at one.
		if (isSuccess) {
			uploadFailCount = 0;
			return;
		}
		uploadFailCount++;
		if (uploadFailCount >= 3) {
			showAlertDialog(getString(R.string.dubing_upload_audio_skip_select),
					AlertButtonType.SKIP);
			return;
		}
		// Counts one and two end here, with a retry button.
		showAlertDialog(getString(R.string.dubing_upload_audio_error),
				AlertButtonType.RETRY);
	}

	/**
	 * The title and icon are reset only when the dialog is not already showing, so a call while it
	 * is visible changes nothing.
	 */
	final void showSubmitProgress() {
		if (null == progressDialog) {
			initProgressDialog();
		}
		if (null != progressDialog && !progressDialog.isShowing()) {
			titleView.setText("正在提交");
			statusImage
					.setImageResource(R.drawable.dubbing_homework_submit_progrss_icon);
			progressDialog.show();
		}
	}

	/**
	 * Caches the dialog's image and text views in fields; every caller of titleView, statusImage
	 * or contentInfoView must run this first.
	 */
	private void initProgressDialog() {
		progressDialog = new Dialog(this,
				R.style.dub_define_dialog_style);
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dubing_homework_progress_success_dialog, null);
		statusImage = (ImageView) dialogView
				.findViewById(R.id.dub_title_status_img);
		titleView = (TextView) dialogView.findViewById(R.id.dubing_title_info);
		contentInfoView = (TextView) dialogView
				.findViewById(R.id.dubbing_dialog_content_info);
		// The dialog cannot be closed by back or an outside touch, only by dismiss.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setContentView(dialogView);
	}

	/**
	 * Does nothing unless progressDialog exists. In homework mode with a callback, it reports the
	 * homework params and removes related screens. In homework mode without a callback, it skips
	 * that step but still cleans up. Outside homework mode, it navigates to the channel. In every
	 * case it then deletes the merged-audio file for dubId, clears the shared manager and drops
	 * the adapter record.
	 */
	void finishSubmit() {
		if (null != progressDialog) {
			if (DubShareManager.getInstance().isHomeworkMode()) {
				if (DubShareManager.getInstance().getDubCallback() != null) {
					DubShareManager.getInstance().getDubCallback().onHomeworkFinish(this,
							DubShareManager.getInstance().getHomeworkParams());
					DubBaseActivity.removeActivity(DubingHomeworkDetailActivity.class.getName());
					DubBaseActivity.removeActivity(DubingHomeworkMyHistoryDetialActivity.class.getName());
					DubBaseActivity.removeActivity(DubingHomeworkOriginDetailActivity.class.getName());
					DubBaseActivity.removeActivity(DubingHomeworkAlbumDetailActivity.class.getName());
					finish();
				}
			} else {
				DubBaseActivity.removeActivity(DubingHomeworkOriginDetailActivity.class.getName());
				DubBaseActivity.removeActivity(DubingHomeworkAlbumDetailActivity.class.getName());
				DubBaseActivity.removeActivity(DubingHomeworkDetailActivity.class.getName());
				DubbingNavigator.navigateToChannel(this, "");
				finish();
			}
			DubFileUtils.deleteFile(DubFileUtils.getFilePath("dubing/mergeAudio", dubId));
			DubShareManager.getInstance().clear();
			DubHomeworkDetailRecyAdapter.removeRecord(dubId);
			finish();
		}
	}

	/**
	 * Runs from both onCreate and onResume. An empty path leaves the player unconfigured.
	 */
	private void setupVideoPlayer() {
		if (!Utils.isStringEmpty(videoPath)) {
			mDubingVideoPlayerView.setUp(videoPath, 0, "");
			mDubingVideoPlayerView.setControlsEnabled(true);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.dubing_homework_detail_complete_view;
	}

	/**
	 * The save button releases all players and closes this screen, returning to the previous one.
	 */
	@OnClick({ R.id.dubing_complete_save_btn, R.id.dubing_complete_submit_btn })
	public void onBtnClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.dubing_complete_save_btn) {
			JCVideoPlayer.releaseAllVideos();
			finish();
			StatisticsManager
					.logEvent("m_r0uPKDQ2Hq",
							"dubpreview_again_click",
							dubId);
		} else if (viewId == R.id.dubing_complete_submit_btn) {
			// ignore taps within one second of the last submit
			long nowTime = System.currentTimeMillis();
			// A lastSubmitTime of zero means no accepted tap yet. A rejected tap does not update
			// the time. Example: taps at 5000, 5600 and 6100 ms; the 5600 tap is refused, but 6100
			// is accepted because 6100 − 5000 = 1100.
			if (lastSubmitTime != 0
					&& (nowTime - lastSubmitTime < 1000L)) {
				YQZYToast.getCustomToast("请不要连续提交!").show();
				return;
			} else {
				lastSubmitTime = nowTime;
			}
			if (needUpload) {
				// With no merged video, the save goes out at once with originVideoUrl and no click
				// event is logged.
				if (!mergeStatus) {
					submitDubbing(false);
					return;
				}
				StatisticsManager
						.logEvent("m_r0uPKDQ2Hq",
								"dubpreview_submit_click",
								dubId);
				submitState = 1;
				if (Utils.isStringEmpty(videoUrl)) {
					// The audio path is taken when asynSyn was requested or after any failed
					// upload. Otherwise the local video is uploaded.
					if (asynSyn || uploadFailCount > 0) {
						uploadMergedAudio();
					} else {
						showSubmitProgress();
						// contentInfoView is set here because showSubmitProgress created the
						// dialog just before.
						contentInfoView.setText("正在上传");
						DubbingUploadManager.getInstance().setDubId(dubId);
						DubbingUploadManager.getInstance().setVideoPath(videoPath);
						DubbingUploadManager.getInstance().setUploadListener(new UploadCallback(this));
						DubbingUploadManager.getInstance().upload("homework");
					}
				} else {
					submitDubbing(true);
				}
			} else {
				// With needUpload false, nothing is saved; an event is posted and the screen
				// closes.
				EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88015));
				finish();
			}
		}
	}

	/**
	 * Builds a new non-cancelable dialog on each call and reassigns the shared dialogView field.
	 * Both listeners receive the dialog and alertType. The OK label is the skip text for SKIP, the
	 * retry text for RETRY, and the confirm text for any other type.
	 */
	public final void showAlertDialog(String info, final int alertType) {
		final Dialog alertDialog = new Dialog(
				this,
				R.style.dub_define_dialog_style);
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dubing_homework_define_alert_dialog, null);
		Button cancelButton = (Button) dialogView
				.findViewById(R.id.dubing_btn_text_no);
		Button okButton = (Button) dialogView
				.findViewById(R.id.dubing_btn_text_ok);

		cancelButton.setOnClickListener(new AlertCancelListener(this,alertDialog,alertType));
		cancelButton.setText("取消");
		okButton.setOnClickListener(new AlertOkListener(this,alertDialog,alertType));
		String okString = "确定";
		if (alertType == AlertButtonType.SKIP) {
			okString = "跳过";
		} else if (alertType == AlertButtonType.RETRY) {
			okString = "重试";
		}
		okButton.setText(okString);
		TextView titleTextView = (TextView) dialogView
				.findViewById(R.id.dubing_define_alert_title);
		titleTextView.setText(info);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setContentView(dialogView);
		alertDialog.show();
	}
	
	/**
	 * Wall-clock time in ms of the last accepted submit tap; zero before any tap.
	 */
	long lastSubmitTime = 0;
	
	/**
	 * Receives the delayed message posted by showSubmitSuccess.
	 */
	Handler handler = new CompleteHandler(this);

	/**
	 * Prefers the AAC path from the merge manager and falls back to AudioFileHelper. If both are
	 * empty, it shows a toast and returns with no dialog and no upload, so uploadFailCount stays
	 * unchanged.
	 */
	public final void uploadMergedAudio() {
		String audioPath = CommonMergeCollectManager.getInstance().getaacPath();
		if (Utils.isStringEmpty(audioPath)) {
			audioPath = AudioFileHelper.getAudioPath();
			if (Utils.isStringEmpty(audioPath)) {
				DubToastUtils
						.makeText(this,
								getString(R.string.dubing_complete_video_null))
						.show();
				return;
			}
		}
		showSubmitProgress();
		DubUploadRequest dubUploadRequest = new DubUploadRequest(audioPath,
				dubId,DubShareManager.getInstance().getUserId());
		UploadRequester.upload(dubUploadRequest, new UploadCallback(this),"/v1/user/file/dubbing/upload.vpage");
	}

	/**
	 * Unlike showSubmitProgress, the title and icon are set even when the dialog is already
	 * visible. The content line is hidden and a message is posted to handler after 3000 ms.
	 */
	public final void showSubmitSuccess() {
		if (null == progressDialog) {
			initProgressDialog();
		}
		titleView.setText("提交成功");
		if (null != progressDialog && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		contentInfoView.setText("");
		contentInfoView.setVisibility(View.GONE);
		statusImage.setImageResource(R.drawable.dubbing_homework_submit_success_icon);
		handler.sendEmptyMessageDelayed(1003, 3000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null for a missing key, which replaces the empty-string defaults.
		if (null != getIntent()) {
			dubId = getIntent().getStringExtra(
					"key_dub_id");
			videoPath = getIntent().getStringExtra(
					"key_video_path");
			videoInfo = getIntent().getStringExtra(
					"key_video_info");
			averageScore = getIntent().getDoubleExtra("key_video_average_score", 0);
			saveInfo = getIntent().getStringExtra(
					"key_homework_save_info");
			pcmPath = getIntent().getStringExtra(
					"key_homework_pcm_path");
			asynSyn = getIntent().getBooleanExtra(
					"key_homework_asyn_syn", false);
			originVideoUrl = getIntent()
					.getStringExtra("key_homework_origin_video_url");
			mergeStatus = getIntent().getBooleanExtra(
					"key_video_merge_status", true);
			needUpload = getIntent().getBooleanExtra(
					"key_need_upload", true);
		}
		mDubingCompleteInfoView.setText(getString(
				R.string.dubing_complete_info, videoInfo));
		setupVideoPlayer();
		mDubingVideoPlayerView.prepareMediaPlayer();
		
		// showCompleteImage forces a fixed image and makes the view visible. Otherwise the level
		// letter chooses the image: A, B or C each have their own image, and any other value gets
		// the pass image.
		boolean finalVersion = DubbingScoreManager.getInstance().finalVersion;
		if(DubbingScoreManager.getInstance().showCompleteImage){
			mDubingAverageLevelImage.setVisibility(View.VISIBLE);
			mDubingAverageLevelImage.setImageResource(R.drawable.dubing_detail_complete_img);
		}else{
			String level = DubbingScoreManager.getInstance().getScoreLevel(averageScore,finalVersion);
			if(Utils.isStringEquals(level, "A")){
				mDubingAverageLevelImage.setImageResource(R.drawable.dubbing_yiwancheng_perfect);				
			}else if(Utils.isStringEquals(level, "B")){
				mDubingAverageLevelImage.setImageResource(R.drawable.dubbing_yiwancheng_great);				
			}else if(Utils.isStringEquals(level, "C")){
				mDubingAverageLevelImage.setImageResource(R.drawable.dubbing_yiwancheng_good);				
			}else{
				mDubingAverageLevelImage.setImageResource(R.drawable.dubbing_yiwancheng_pass);				
			}
			
		}
		
		String btnString = needUpload ? "提交配音" : "完成";
		mDubingCompleteSubmitBtn.setText(btnString);
		// Registers this screen by class name; onDestroy removes it again.
		addActivity(this,
				this.getClass().getName());
		mDubingVideoPlayerView.setJcUserAction(new CompletePlayerActionListener(this));
		StatisticsManager.logEvent("m_r0uPKDQ2Hq",
				"dubpreview_load", dubId);
	}

	@Override
	protected void onDestroy() {
		removeActivity(this.getClass().getName());
		dismissProgressDialog();
		JCVideoPlayer.releaseAllVideos();
		super.onDestroy();
		// The event is posted after super.onDestroy has run.
		EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88012));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			JCVideoPlayer.releaseAllVideos();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused and the UI state set, but nothing is released unless the activity is
		// finishing.
		if (!isFinishing()) {
			if (mDubingVideoPlayerView != null) {
				if (JCMediaManager.getInstance().simpleExoPlayer != null) {
					JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
				}
				mDubingVideoPlayerView.setUiWitStateAndScreen(5);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the video setup that the pause state may have changed.
		setupVideoPlayer();
	}
}
