/*
 * Shows the finished dubbing video for playback and lets the user save or submit it. onCreate
 * reads the dub id, local video path, description and homework save parameters from the Intent,
 * sets up the player, and relabels the buttons when the shared manager reports homework mode. A
 * button click records submitMode. It then either starts an upload through DubbingUploadManager
 * behind a non-cancelable progress dialog, or, when homeworkId is non-empty, calls submitDub.
 * submitDub sends either a save-homework request built from the Intent JSON plus videoUrl, or a
 * submit request carrying submitMode. Request and upload results go to listener objects
 * constructed with this activity, and the error dialog, completion dialog and disableSubmitButton
 * are public methods for reporting outcomes.
 */
package com.sybelio.dub.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.SaveHomeworkRequest;
import com.sybelio.dub.api.request.SubmitHomeworkRequest;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingUploadManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubVideoPlayView;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配音录音完成界面
 */
public class DubingDetailCompleteActivity extends DubBindViewBaseActivity {

    /**
     * Filled by DubingDetailCompleteActivity_ViewBinding from the layout returned by getLayoutId,
     * and set back to null by its unbind.
     */
    @BindView(R.id.dubing_complete_videoplayer)
    DubVideoPlayView mDubingVideoPlayerView;
    @BindView(R.id.dubing_detail_complete_info)
    TextView mDubingCompleteInfoView;
    @BindView(R.id.dubing_complete_save_btn)
    TextView mDubingCompleteSaveBtn;
    @BindView(R.id.dubing_complete_submit_btn)
    TextView mDubingCompleteSubmitBtn;
    /**
     * Package-private. It is overwritten in onCreate from extra key_dub_id, so it becomes null
     * rather than empty when that extra is absent, since getStringExtra returns null for a missing
     * key. It is sent to statistics events, the upload manager and the submit request.
     */
    String dubId = "";                    // 配音id
    /**
     * When Utils.isStringEmpty reports this empty, setupVideoPlayer skips player setup and
     * startUpload hands the empty value to the upload manager.
     */
    private String videoPath = "";         // 配音视频路径
    private String videoInfo = "";        // 视频的描述
    private List<Object> pendingItems = new ArrayList<>();

    /**
     * Package-private. Whatever it holds when submitDub runs is what goes out, as video_url in the
     * homework JSON or as the url in SubmitHomeworkRequest.
     */
    String videoUrl = "";           // 上传视频的url
    /**
     * JSON object text from the Intent. If it is empty, submitHomework sends nothing.
     */
    private String homeworkSaveInfo = "";           // 作业保存参数
    @Override
    public final int getLayoutId() {
        return R.layout.dubing_detail_complete_view;
    }

    /**
     * The binding class routes both buttons here. In homework mode the save button, relabelled for
     * re-dubbing, only releases players and closes, without saving. Otherwise, and always for
     * submit, submitMode is set before anything starts, because saveDubVideo and
     * disableSubmitButton read it later.
     */
    @OnClick({R.id.dubing_complete_save_btn, R.id.dubing_complete_submit_btn})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.dubing_complete_save_btn:
                // 保存
                if (DubShareManager.getInstance().isHomeworkMode()) {
                    StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_Og80uo8U", dubId);
                    JCVideoPlayer.releaseAllVideos();
                    finish();
                } else {
                    StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_S640D9mH", dubId);
                    submitMode = 0;      // 0-保存
                    // With no homeworkId the video is uploaded first. With one, the request goes
                    // out directly using the current videoUrl.
                    if (Utils.isStringEmpty(homeworkId)) {
                        startUpload();
                    } else {
                        submitDub();
                    }
                }
                break;
            case R.id.dubing_complete_submit_btn:
                // 提交
                StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_4L6TO8Kd", dubId);
                submitMode = 1;      // 1-提交
                if (Utils.isStringEmpty(homeworkId)) {
                    startUpload();
                } else {
                    submitDub();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the request by mode: homework mode sends the saved homework parameters, and any other
     * mode sends a submit request with submitMode. Package-private, so other classes in the
     * package may call it.
     */
    final void submitDub() {
        if (DubShareManager.getInstance().isHomeworkMode()) {
            submitHomework();
        } else {
            saveDubVideo();
        }
    }

    private void submitHomework() {
        // Skipped without any message when no save parameters came in the Intent. A malformed JSON
        // string is only printed and nothing is sent. Otherwise video_url is added, or overwritten
        // if the Intent JSON already had it, before sending.
        if (!Utils.isStringEmpty(homeworkSaveInfo)) {
            try {
                JSONObject paramsObject = new JSONObject(homeworkSaveInfo);
                paramsObject.put("video_url", videoUrl);
                SaveHomeworkRequest request = new SaveHomeworkRequest(paramsObject.toString());
                DubRequestSender.send(request, new SaveHomeworkCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveDubVideo() {
        // Sends the dub id, the current videoUrl, the user id from the shared manager and
        // submitMode (0 save, 1 submit).
        String uid = DubShareManager.getInstance().getUserId();
        SubmitHomeworkRequest submitHomeworkRequest = new SubmitHomeworkRequest(dubId, videoUrl, uid,
                submitMode);
        DubRequestSender.send(submitHomeworkRequest, new SubmitCallback(this));
    }

    /**
     * Progress dialog reused across uploads: created once by showUploadDialog and dismissed by
     * dismissUploadDialog, which onDestroy calls. alertTitleView is package-private so its text
     * can change while the dialog shows.
     */
    Dialog alertDialog;
    TextView alertTitleView;
    private View alertDialogView;
    private ImageView alertStatusImg;

    /**
     * Does nothing if the dialog was never created.
     */
    void dismissUploadDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Builds the dialog only on the first call, hiding the OK button and disabling cancel by back
     * key or outside touch, so the user cannot close it while uploading. The status image is reset
     * to the progress drawable on each show because the same views are kept between uploads.
     */
    final void showUploadDialog() {
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.dub_define_dialog_style);
            alertDialogView = LayoutInflater.from(this).inflate(R.layout.dubing_define_alert_single_dialog, null);
            TextView btnTextOk = (TextView) alertDialogView.findViewById(R.id.dubing_btn_text_ok);
            btnTextOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertStatusImg = alertDialogView.findViewById(R.id.dub_title_status_img);
            alertTitleView = (TextView) alertDialogView.findViewById(R.id.dubing_define_alert_title);
            btnTextOk.setVisibility(View.GONE);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setContentView(alertDialogView);
        }
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertStatusImg.setImageResource(R.drawable.dubing_dialog_titel_video_upload_progress);
            alertDialog.show();
        }
    }

    /**
     * Extras must be read before the info text and setupVideoPlayer use them, and
     * prepareMediaPlayer runs after setupVideoPlayer. If getIntent returns null, the fields keep
     * their empty defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            dubId = getIntent().getStringExtra("key_dub_id");
            videoPath = getIntent().getStringExtra("key_video_path");
            videoInfo = getIntent().getStringExtra("key_video_info");
            homeworkSaveInfo = getIntent().getStringExtra("key_homework_save_info");
        }
        mDubingCompleteInfoView.setText(getString(R.string.dubing_complete_info, videoInfo));
        setupVideoPlayer();
        mDubingVideoPlayerView.prepareMediaPlayer();
        // In homework mode the submit label depends on whether this is the last homework video:
        // plain submit for the last one, submit-and-continue otherwise.
        if (DubShareManager.getInstance().isHomeworkMode()) {
            mDubingCompleteSaveBtn.setText("返回重配");
            if (DubShareManager.getInstance().isLastHomeworkVideo()) {
                mDubingCompleteSubmitBtn.setText("提交");
            } else {
                mDubingCompleteSubmitBtn.setText("提交并继续");
            }
        }

        // Registered under the class name; onDestroy removes it under the same name.
        addActivity(this, getClass().getName());
        mDubingVideoPlayerView.setJcUserAction(new UserActionListener(this));
        // 进入配音结束界面统计
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_GD5cjmO8", dubId);
    }

    /**
     * A Handler built with no Looper binds to the thread creating the activity, normally the main
     * thread. Its messages go to UploadHandlerCallback.
     */
    Handler handler = new Handler(new UploadHandlerCallback(this));

    /**
     * 0-保存
     * 1-提交
     */
    int submitMode = 0;

    /**
     * Called from both onCreate and onResume, so the player is set up again on each resume.
     * Skipped when the path is empty.
     */
    private void setupVideoPlayer() {
        // 初始化播放数据
        if (!Utils.isStringEmpty(videoPath)) {
            mDubingVideoPlayerView.setUp(videoPath, 0, "");
            mDubingVideoPlayerView.setControlsEnabled(true);
        }
    }

    /**
     * Package-private and empty by default. While it is empty, onBtnClick uploads first; once it
     * is set, onBtnClick goes straight to submitDub.
     */
    String homeworkId = "";

    /**
     * Greys out and disables only the button matching submitMode: 0 affects save, and any other
     * value affects submit.
     */
    public final void disableSubmitButton() {
        if (submitMode == 0) {
            mDubingCompleteSaveBtn.setBackgroundResource(R.drawable.dubing_shape_common_hui_btn_bg_180);
            mDubingCompleteSaveBtn.setTextColor(getResources().getColor(R.color.dubing_white));
            mDubingCompleteSaveBtn.setClickable(false);
        } else {
            mDubingCompleteSubmitBtn.setBackgroundResource(R.drawable.dubing_shape_common_hui_btn_bg_180);
            mDubingCompleteSubmitBtn.setTextColor(getResources().getColor(R.color.dubing_white));
            mDubingCompleteSubmitBtn.setClickable(false);
        }
    }

    /**
     * Creates a new dialog on each call, unlike the shared upload dialog, and its OK button only
     * dismisses it. It overwrites alertDialogView but leaves the upload dialog's alertDialog and
     * alertTitleView fields untouched, because it uses locals of the same names.
     */
    public final void showErrorDialog(String alertInfoText) {
        Dialog alertDialog = new Dialog(this, R.style.dub_define_dialog_style);
        alertDialogView = LayoutInflater.from(this).inflate(R.layout.dubing_define_alert_single_dialog, null);
        alertDialogView.findViewById(R.id.dubing_btn_text_ok)
                .setOnClickListener(new ErrorDialogClickListener(this, alertDialog));

        ImageView statusImg = (ImageView) alertDialogView.findViewById(R.id.dub_title_status_img);
        statusImg.setImageResource(R.drawable.dubing_dialog_title_video_error);
        TextView alertTitleView = (TextView) alertDialogView.findViewById(R.id.dubing_define_alert_title);
        alertTitleView.setText(alertInfoText);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(alertDialogView);
        alertDialog.show();
    }

    /**
     * Like showErrorDialog, this builds a new non-cancelable dialog. Its OK button sets RESULT_OK,
     * releases players and finishes. Homework mode replaces the save image with the
     * publish-complete image.
     */
    public final void showCompleteDialog(String alertInfoText) {
        Dialog alertDialog = new Dialog(this, R.style.dub_define_dialog_style);
        alertDialogView = LayoutInflater.from(this).inflate(R.layout.dubing_define_alert_single_dialog, null);
        TextView btnTextOk = (TextView) alertDialogView.findViewById(R.id.dubing_btn_text_ok);
        btnTextOk.setOnClickListener(new SaveDialogClickListener(this, alertDialog));

        ImageView statusImg = (ImageView) alertDialogView.findViewById(R.id.dub_title_status_img);
        statusImg.setImageResource(R.drawable.dubing_dialog_title_video_save);
        if (DubShareManager.getInstance().isHomeworkMode()) {
            statusImg.setImageResource(R.drawable.dubing_dialog_title_video_publish_complete);
        }

        TextView alertTitleView = (TextView) alertDialogView.findViewById(R.id.dubing_define_alert_title);
        alertTitleView.setText(alertInfoText);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(alertDialogView);
        alertDialog.show();
    }

    /**
     * Dismisses the upload dialog so its window does not outlive the activity, releases players,
     * and after super posts event 88012 asynchronously through EventCenterManager.
     */
    @Override
    protected void onDestroy() {
        removeActivity(getClass().getName());
        dismissUploadDialog();
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88012));
    }

    /**
     * The back key releases players before default handling; other keys pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JCVideoPlayer.releaseAllVideos();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only when not finishing: it pauses the shared ExoPlayer without releasing it and sets
     * the player view's UI state, so onResume can set it up again. Finishing cases are left to the
     * release in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing() && mDubingVideoPlayerView != null) {
            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            }
            mDubingVideoPlayerView.setUiWitStateAndScreen(5);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupVideoPlayer();
    }

    /**
     * showUploadDialog must run first because alertTitleView only exists after it. The upload
     * manager is a shared instance, so dub id, path and listener are set right before each upload.
     */
    private void startUpload() {
        showUploadDialog();
        alertTitleView.setText("正在上传");
        DubbingUploadManager.getInstance().setDubId(dubId);
        DubbingUploadManager.getInstance().setVideoPath(videoPath);
        DubbingUploadManager.getInstance().setUploadListener(new UploadResultListener(this));
        DubbingUploadManager.getInstance().upload("homework");
    }

    /**
     * As an inner class, its setResult and finish act on the enclosing activity. The activity
     * parameter is not stored.
     */
    class SaveDialogClickListener implements View.OnClickListener {
        Dialog alertDialog;
        public SaveDialogClickListener(DubingDetailCompleteActivity completeActivity, Dialog alertDialog) {
            this.alertDialog = alertDialog;
        }
        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            JCVideoPlayer.releaseAllVideos();
            finish();
        }
    }

    /**
     * Only dismisses, leaving the activity open on the same screen.
     */
    class ErrorDialogClickListener implements View.OnClickListener {
        Dialog alertDialog;

        public ErrorDialogClickListener(DubingDetailCompleteActivity completeActivity, Dialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
        }
    }
}
