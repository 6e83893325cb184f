/*
 * Player view that inflates its own control layout, sends clicks on start, replay, fullscreen,
 * close and the video surface to the shared media manager, and keeps control visibility in step
 * with the playback state. After the base class handles a new state, setUiWitStateAndScreen reads
 * currentState and picks a visibility pattern for it and for the screen mode. Each pattern goes
 * through applyControlVisibility, so the controlsEnabled flag can suppress the bottom bar and
 * start button. updateStartButtonIcon then swaps the start icon or shows the status overlay. A
 * Timer is restarted on loading, on playing and on surface taps, and cancelled on pause and
 * completion.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.dub.R;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUtils;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.Timer;

public class DubVideoPlayView extends JCVideoPlayer {
    /**
     * When false, applyControlVisibility makes the bottom bar and start button GONE whatever
     * visibility is requested; it is changed through setControlsEnabled.
     */
    private boolean controlsEnabled = true;

    /**
     * Timer and task are replaced as a pair by startDismissTimer; a cancelled java.util.Timer
     * cannot schedule again, so a new Timer is built each time.
     */
    protected Timer dismissTimer;

    protected HideControlsTask dismissTask;

    public ImageView replayButton;

    public ImageView closeButton;

    public ImageView closeCenterButton;

    public LinearLayout statusView;

    public ImageView statusImage;

    public TextView statusInfo;

    public DubVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DubVideoPlayView(Context context) {
        super(context);
    }

    /**
     * init inflates the layout itself, so no layout id is supplied here.
     */
    public int getLayoutId() {
        return 0;//    不使用系统控制器的布局
    }

    /**
     * Inflates the layout into this view and looks up the inherited control fields, then registers
     * this view as the click, seek and touch listener so onClick, onProgressChanged and onTouch
     * receive the events.
     */
    public void init(Context context) {
        View.inflate(context, R.layout.dubing_video_play_view, this);

        startButton = (ImageView) findViewById(R.id.dubing_player_start);
        fullscreenButton = (ImageView) findViewById(R.id.dubing_player_fullscreen);
        progressBar = (SeekBar) findViewById(R.id.dubing_player_progress);
        currentTimeTextView = (TextView) findViewById(R.id.dubing_player_current);
        totalTimeTextView = (TextView) findViewById(R.id.dubing_player_total);
        bottomContainer = (ViewGroup) findViewById(R.id.dubing_player_layout_bottom);
        textureViewContainer = (ViewGroup) findViewById(R.id.dubing_player_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.dubing_player_layout_top);
        replayButton = (ImageView) findViewById(R.id.dubing_video_replay);
        closeButton = (ImageView) findViewById(R.id.dubing_video_close);
        downloadInfo = (TextView) findViewById(R.id.dubing_video_download_info);

        closeButton.setOnClickListener(this);

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        replayButton.setOnClickListener(this);
        closeCenterButton = (ImageView) findViewById(R.id.dubing_video_close_center);
        statusView = (LinearLayout) findViewById(R.id.dubing_video_status_view);
        statusImage = (ImageView) findViewById(R.id.dubing_video_status_image);
        statusInfo = (TextView) findViewById(R.id.dubing_video_status_info);
        albumImage = (AutoDownloadImgView) findViewById(R.id.dubing_altum_imageview);
        closeCenterButton.setOnClickListener(this);

        // Screen size is read once here, so it reflects the display at inflation time, not after a
        // later rotation.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler();
        downloadInfo.setVisibility(View.GONE);
        // setControlsEnabled uses bottomContainer, topContainer, downloadInfo and statusView, so
        // it must run after all the lookups above; it also starts with the status overlay hidden.
        setControlsEnabled(true);
        currentScreenOrientation = getResources().getConfiguration().orientation;//    获取屏幕方向

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dubing_video_close_center) {
            onEventAction(103);

        } else if (id == R.id.dubing_player_start || id == R.id.dubing_video_replay) {
            // A null or empty url stops start and replay with a toast before any state check.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), "播放地址无效", Toast.LENGTH_LONG).show();
                return;
            }
            // 0: 初始状态, 7: 播放出错
            if (currentState == 0 || currentState == 7) {
                // A url not starting with "file", on a connection that is not Wi-Fi, before the
                // Wi-Fi tip has been shown, switches the UI to state 7 instead of preparing; for
                // example an http url on mobile data with WIFI_TIP_DIALOG_SHOWED false ends here.
                if (!url.startsWith("file") && !JCUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    setUiWitStateAndScreen(7);
                    return;
                }
                // Screen mode 2 uses the second prepare path and every other mode uses the default
                // one; the same choice is made for replay and for a surface tap after an error.
                if (currentScreen == 2) {
                    prepareMediaPlayerSec();
                } else {
                    prepareMediaPlayer();
                }
                // currentState is read before any change, so a start from state 7 sends event 1
                // and a start from state 0 sends event 0.
                int event = currentState == 7 ? 1 : 0;
                onEvent(event);
            } else if (currentState == 2) {
//                暂停
                onEvent(3);
                // If the player instance is null the event is still sent, but neither the player
                // nor the UI state changes; the same holds for resume below.
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                    setUiWitStateAndScreen(5);
                }
            } else if (currentState == 5) {
//                继续播放
                onEvent(4);
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                    setUiWitStateAndScreen(2);
                }

            } else if (currentState == 6) {
                //                重新播放
                onEvent(2);
                if (currentScreen == 2) {
                    prepareMediaPlayerSec();
                } else {
                    prepareMediaPlayer();
                }
            }
        } else if (id == R.id.dubing_player_fullscreen) {
            // 2: 全屏
            if (currentScreen == 2) {
                // In screen mode 2 the button leaves that mode through backPress; in any other
                // mode it sends event 7 and opens the fullscreen window.
                backPress();
            } else {
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (id == R.id.dubing_player_surface_container && currentState == 7) {
            if (currentScreen == 2) {
                prepareMediaPlayerSec();
            } else {
                prepareMediaPlayer();
            }
        } else if (id == R.id.dubing_video_close) {
            // In screen mode 2 close acts like the fullscreen button and leaves that mode;
            // elsewhere it sends event 103, as the centre close button does.
            if (currentScreen == 2) {
                backPress();
            } else {
                onEventAction(103);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onMeasure reads this field, so it must be set before requestLayout below.
        currentScreenOrientation = newConfig.orientation;//    获取屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    // In landscape, if the player exists and is not set to play when ready while
                    // the UI still says state 2, the state becomes 5 and the icon is refreshed so
                    // the button matches the player.
                    if (!JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                            if (currentState == 2) {
                                currentState = 5;
                                updateStartButtonIcon();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Triggers onMeasure again so the fixed 210dp landscape height takes effect.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 横屏且不是全屏窗口时固定高度为 210dp
        if (currentScreen != 2 && currentScreen != 3) {
            if (currentScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                int width = MeasureSpec.getSize(widthSpec);
                int height = Utils.dip2px(210);
                setMeasuredDimension(width, height);
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                // Only the child at index 0 is measured, with the exact width and the 210dp
                // height; with no child at index 0 this call throws.
                getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
            } else {
                super.onMeasure(widthSpec, heightSpec);
            }
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /* 播放中,显示底部栏和播放标签 */
    private void showControlsOnPlay() {
        // Screen modes 0, 1 and 2 show both the bottom bar and the start button and refresh the
        // icon; any other mode, such as 3, leaves visibility as it was.
        switch (currentScreen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE);
                updateStartButtonIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE);
                updateStartButtonIcon();
                break;
        }
    }

    /* 暂停时,显示底部栏和播放标签 */
    private void showControlsOnPause() {
        // Same pattern as during play, applied from the pause paths; modes other than 0, 1 and 2
        // are left unchanged.
        switch (currentScreen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE);
                updateStartButtonIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE);
                updateStartButtonIcon();
                break;
        }
    }

    /**
     * 显示底部栏和播放标签
     */
    private void showControlsOnComplete() {
        switch (currentScreen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, VISIBLE);
                updateStartButtonIcon();
                break;
            case 2:
                applyControlVisibility(VISIBLE, VISIBLE);
                updateStartButtonIcon();
                break;
        }
    }

    /**
     * 显示底部栏,隐藏播放标签
     */
    private void showBottomHideStart() {
        // Bottom bar visible, start button hidden, icon not refreshed; other screen modes are left
        // unchanged.
        switch (currentScreen) {
            case 0:
            case 1:
                applyControlVisibility(VISIBLE, INVISIBLE);
                break;
            case 2:
                applyControlVisibility(VISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * 隐藏底部栏和播放标签
     */
    private void hideAllControls() {
        switch (currentScreen) {
            case 0:
            case 1:
                applyControlVisibility(INVISIBLE, INVISIBLE);
                break;
            case 2:
                applyControlVisibility(INVISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * 隐藏底部栏和播放标签(点击画面时)
     */
    private void hideAllControlsOnTouch() {
        // Used by the tap toggle in onTouch; it hides the same views as hideAllControls.
        switch (currentScreen) {
            case 0:
            case 1:
                applyControlVisibility(INVISIBLE, INVISIBLE);
                break;
            case 2:
                applyControlVisibility(INVISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * 底部和播放标签显示情况统一处理
     */
    private void applyControlVisibility(int bottomStatus, int playerStatus) {

        // The close button is shown on every call, whether or not controls are enabled.
        closeButton.setVisibility(VISIBLE);
        // With controls disabled both views become GONE rather than INVISIBLE, so they take no
        // layout space.
        if (controlsEnabled) {
            bottomContainer.setVisibility(bottomStatus);
            startButton.setVisibility(playerStatus);
        } else {
            bottomContainer.setVisibility(GONE);
            startButton.setVisibility(GONE);
        }

        // Every call also hides the top bar and the album image and shows the fullscreen button,
        // so any visibility change made through here resets these three views.
        topContainer.setVisibility(GONE);
        setAlbumImageVisible(false);
        setFullscreenButtonVisible(true);
    }

    /* 更改播放标签上的图片(播放还是停止) */
    private void updateStartButtonIcon() {
        // State 2 shows the pause icon; states 7 and 1 show the status overlay with an error or
        // loading message and leave the icon alone; every other state shows the play icon and
        // makes the button visible.
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.dubbing_homework_vedio_pause_icon);
        } else if (currentState == 7) {
            // The overlay is hidden again only by setUiWitStateAndScreen and setControlsEnabled.
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.dubing_exoplayer_parent_player_error);
            statusInfo.setText("视频无法播放,请检查网络连接后重试");
            topContainer.setVisibility(View.GONE);
        } else if (currentState == 1) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.base_default_normal_loading);
            statusInfo.setText("视频正在加载中,请耐心等待...");
            startButton.setVisibility(View.INVISIBLE);
            topContainer.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
        } else {
            startButton.setImageResource(R.drawable.dubbing_homework_vedio_play_icon);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    private void startDismissTimer() {
        // Cancelling first keeps at most one pending task; the new task runs once, 5000 ms later,
        // on the Timer's own background thread.
        cancelDismissTimer();
        dismissTimer = new Timer();
        dismissTask = new HideControlsTask(this);
        dismissTimer.schedule(dismissTask, 5000);
    }

    private void cancelDismissTimer() {
        // Null fields are skipped; the fields keep their cancelled objects until startDismissTimer
        // replaces them.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (dismissTask != null) {
            dismissTask.cancel();
        }
    }

    private AutoDownloadImgView albumImage;
    private String imageUrl = "";

    public final void setImageUrl(String imageUrl) {
        // The url is stored before the check, so an empty value replaces an earlier one and hides
        // the image, while a non-empty one starts loading and shows it.
        this.imageUrl = imageUrl;
        boolean imageLoaded = false;

        if (!Utils.isStringEmpty(this.imageUrl)) {
            albumImage.loadImage(this.imageUrl);
            imageLoaded = true;
        }
        setAlbumImageVisible(imageLoaded);
    }

    public final void setAlbumImageVisible(boolean visible) {
        albumImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public final boolean isControlsEnabled() {
        return controlsEnabled;
    }

    public final void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;

        // Disabling hides both bars; enabling shows only the bottom bar and leaves the top bar as
        // it was. Both paths hide the download text and the status overlay.
        if (!controlsEnabled) {
            bottomContainer.setVisibility(GONE);
            topContainer.setVisibility(GONE);
        } else {
            bottomContainer.setVisibility(VISIBLE);
        }

        hideDownloadInfo();

        statusView.setVisibility(GONE);
    }

    public final void setBottomContainerVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setFullscreenButtonVisible(boolean visible) {
        fullscreenButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private TextView downloadInfo;

    public final void hideDownloadInfo() {
        downloadInfo.setVisibility(View.GONE);
    }

    public final void showDownloadInfo(String info) {
        downloadInfo.setText(info);
        downloadInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        // The overlay is hidden first and is shown again only by updateStartButtonIcon for states
        // 1 and 7. The pattern is chosen from currentState after the base call, not from the
        // argument.
        super.setUiWitStateAndScreen(state);
        statusView.setVisibility(GONE);
        switch (currentState) {
            case 0:
                switch (currentScreen) {
                    case 0:
                    case 1:
                    case 2:
                        // State 0 in modes 0 to 2 hides the bottom bar but keeps the start button.
                        applyControlVisibility(INVISIBLE, VISIBLE);
                        updateStartButtonIcon();
                        break;
                }
                break;
            case 1:
                // 加载中
                hideAllControls();
                // Loading and playing restart the timer, while pause and completion cancel it;
                // states 0, 3 and 7 leave it alone.
                startDismissTimer();
                break;
            case 2:
                // 播放中
                showControlsOnPlay();
                startDismissTimer();
                break;
            case 5:
                // 暂停
                showControlsOnPause();
                cancelDismissTimer();
                break;
            case 7:
                // 出错
                switch (currentScreen) {
                    case 0:
                    case 1:
                    case 2:
                        applyControlVisibility(VISIBLE, VISIBLE);
                        updateStartButtonIcon();
                        break;
                }
                break;
            case 6:
                // 播放结束
                showControlsOnComplete();
                cancelDismissTimer();
                break;
            case 3:
                // State 3 keeps the bottom bar and hides the start button.
                showBottomHideStart();
                break;
        }
        // This second switch overrides the start button visibility set above: visible for 0 and 2,
        // invisible for 1, unchanged for the rest. For state 1 the flow is hideAllControls, timer
        // start, button INVISIBLE, then the loading overlay.
        switch (currentState) {
            case 0:
            case 2:
                startButton.setVisibility(VISIBLE);
                break;
            case 1:
                startButton.setVisibility(INVISIBLE);
                break;
        }
        updateStartButtonIcon();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // In state 0 user drags on the seek bar never reach the base class; progress set from code
        // still passes through.
        if (currentState == 0 && fromUser) {
            return;
        }
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Only ACTION_UP on the surface container does anything; returning false leaves the event
        // unconsumed so the container's click listener still gets the tap.
        if (id == R.id.dubing_player_surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // The timer restarts on every release, including releases that end a position
                    // or volume gesture.
                    startDismissTimer();
//                    显示隐藏播放标签
                    if (!mChangePosition && !mChangeVolume) {
                        onEvent(102);
                        if (currentState == 1) {
//                            准备期间隐藏播放标签
                            if (bottomContainer.getVisibility() == View.VISIBLE) {
                                hideAllControlsOnTouch();
                            } else {
                                hideAllControls();
                            }
                        } else if (currentState == 2) {
//                            播放中依次隐藏和显示播放标签
                            if (bottomContainer.getVisibility() == View.VISIBLE) {
                                hideAllControlsOnTouch();
                            } else {
                                showControlsOnPlay();
                            }
                        } else if (currentState == 5) {
//                            暂停时显示播放标签
                            if (bottomContainer.getVisibility() == View.VISIBLE) {
                                hideAllControlsOnTouch();
                            } else {
                                showControlsOnPause();
                            }
                        } else if (currentState == 6) {
//                            播放结束时显示播放标签
                            if (bottomContainer.getVisibility() == View.VISIBLE) {
                                // In state 6 a tap on a visible bar hides the bottom bar but keeps
                                // the start button.
                                if (currentScreen == 0 ||
                                        currentScreen == 1 ||
                                        currentScreen == 2) {
                                    applyControlVisibility(INVISIBLE, VISIBLE);
                                    updateStartButtonIcon();
                                }
                            } else {
                                showControlsOnComplete();
                            }
                            // Runs after either branch, so it shows again the album image that
                            // applyControlVisibility just hid.
                            setAlbumImageVisible(true);
                        } else if (currentState == 3) {
                            // In state 3 a tap on a visible bar hides both views; otherwise the
                            // bar comes back with the start button hidden.
                            if (bottomContainer.getVisibility() == View.VISIBLE) {
                                if (currentScreen == 0 ||
                                        currentScreen == 1 ||
                                        currentScreen == 2) {
                                    applyControlVisibility(INVISIBLE, INVISIBLE);
                                    updateStartButtonIcon();
                                }
                            } else
                                showBottomHideStart();
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
