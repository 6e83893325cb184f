package com.sybelio.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the maker's video player view (an ExoPlayer-based FrameLayout). The subclass builds
 * the controls in init(Context), which the constructors call, and assigns the control fields.
 * prepareMediaPlayer creates the shared SimpleExoPlayer (JCMediaManager) on the URL given to setUp
 * (a local path, kept as a file:// URL, or an http URL), showing it in a TextureView in
 * textureViewContainer.
 * currentState: 0 normal, 1 preparing, 2 playing, 3 playing but buffering, 5 paused, 6 complete,
 * 7 error (a player error, or a local file that is missing). currentScreen 2 is fullscreen: this
 * view moved into the activity's content view in landscape. User actions go to the JCUserAction.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup bottomContainer;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected AudioManager mAudioManager;
    protected Handler mHandler;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    public int currentScreenOrientation;
    public String url = "";
    public int currentState = 0;
    public int currentScreen = 0;
    /** Position in ms the next prepared player starts at (used once). */
    public int seekToInAdvance = 0;

    private String title = "";
    private boolean autoPlay = true;
    private JCUserAction userAction;
    private TextureView textureView;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalScreen;
    private int normalOrientation;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
            if (player == null || (currentState != 2 && currentState != 3)) {
                return;
            }
            showProgress(player.getCurrentPosition(), player.getDuration());
            mHandler.postDelayed(this, 300);
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract void init(Context context);

    /**
     * Sets the video; a local path is kept as a file:// URL. The same URL keeps the player and its
     * state, another one starts over.
     */
    public void setUp(String url, int screen, String title) {
        this.currentScreen = screen;
        this.title = title;
        if (url == null) {
            url = "";
        } else if (url.startsWith("/")) {
            url = Uri.fromFile(new File(url)).toString();
        }
        if (url.equals(this.url) && currentState != 0) {
            return;
        }
        if (JCMediaManager.getInstance().simpleExoPlayer != null && isOwner()) {
            releaseAllVideos();
        }
        this.url = url;
        setUiWitStateAndScreen(0);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setJcUserAction(JCUserAction userAction) {
        this.userAction = userAction;
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacks(progressTick);
        if (state == 2 || state == 3) {
            mHandler.post(progressTick);
        } else if (state == 0) {
            showProgress(0, 0);
        } else if (state == 6) {
            progressBar.setProgress(100);
        }
    }

    public void prepareMediaPlayer() {
        releaseAllVideos();
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme()) && !new File(uri.getPath()).isFile()) {
            setUiWitStateAndScreen(7);
            return;
        }
        final SimpleExoPlayer player = new SimpleExoPlayer.Builder(getContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (JCMediaManager.getInstance().simpleExoPlayer != player) {
                    return;
                }
                if (playbackState == Player.STATE_BUFFERING && currentState == 2) {
                    setUiWitStateAndScreen(3);
                } else if (playbackState == Player.STATE_READY && (currentState == 1 || currentState == 3)) {
                    setUiWitStateAndScreen(player.getPlayWhenReady() ? 2 : 5);
                } else if (playbackState == Player.STATE_ENDED) {
                    setUiWitStateAndScreen(6);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (JCMediaManager.getInstance().simpleExoPlayer == player) {
                    setUiWitStateAndScreen(7);
                }
            }
        });
        textureView = new TextureView(getContext());
        textureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setVideoTextureView(textureView);
        player.setMediaItem(MediaItem.fromUri(uri));
        if (seekToInAdvance > 0) {
            player.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        player.setPlayWhenReady(autoPlay);
        player.prepare();
        JCMediaManager.getInstance().attach(this, player);
        setUiWitStateAndScreen(1);
    }

    /** Prepares the player for the fullscreen view, which is this same view. */
    public void prepareMediaPlayerSec() {
        prepareMediaPlayer();
    }

    /** Releases the shared player and puts the view that showed it back to state 0. */
    public static void releaseAllVideos() {
        JCVideoPlayer view = JCMediaManager.getInstance().release();
        if (view != null) {
            if (view.textureView != null) {
                view.textureViewContainer.removeView(view.textureView);
                view.textureView = null;
            }
            view.setUiWitStateAndScreen(0);
        }
    }

    public void onEvent(int type) {
        if (userAction != null) {
            userAction.onEvent(type, url, currentScreen, title);
        }
    }

    /** Actions of the subclass's own buttons (103 close) go to the same listener. */
    public void onEventAction(int action) {
        onEvent(action);
    }

    public void startWindowFullscreen() {
        Activity activity = activity();
        if (activity == null || currentScreen == 2 || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalScreen = currentScreen;
        normalOrientation = activity.getRequestedOrientation();
        normalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        currentScreen = 2;
        setUiWitStateAndScreen(currentState);
    }

    /** Leaves fullscreen: the view goes back where it was. */
    public void backPress() {
        Activity activity = activity();
        if (currentScreen != 2 || activity == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        activity.setRequestedOrientation(normalOrientation);
        currentScreen = normalScreen;
        setUiWitStateAndScreen(currentState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        if (fromUser && player != null && player.getDuration() > 0) {
            currentTimeTextView.setText(formatTime(player.getDuration() * progress / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mHandler != null) {
            mHandler.removeCallbacks(progressTick);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        if (player != null && isOwner() && player.getDuration() > 0) {
            player.seekTo(player.getDuration() * seekBar.getProgress() / 100);
        }
        setUiWitStateAndScreen(currentState);
    }

    private boolean isOwner() {
        return JCMediaManager.getInstance().owner() == this;
    }

    private void showProgress(long positionMs, long durationMs) {
        boolean known = durationMs > 0;
        progressBar.setProgress(known ? (int) (positionMs * 100 / durationMs) : 0);
        currentTimeTextView.setText(formatTime(known ? positionMs : 0));
        totalTimeTextView.setText(formatTime(known ? durationMs : 0));
    }

    private static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
