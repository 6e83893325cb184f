package com.sybelio.exoplayer;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the maker's video player library: holds the one shared ExoPlayer (created when a
 * JCVideoPlayer prepares a video, released by JCVideoPlayer.releaseAllVideos) and the view that
 * shows it. Use on the main thread.
 */
public class JCMediaManager {
    private static final JCMediaManager INSTANCE = new JCMediaManager();

    public SimpleExoPlayer simpleExoPlayer;
    private WeakReference<JCVideoPlayer> owner;

    public static JCMediaManager getInstance() {
        return INSTANCE;
    }

    void attach(JCVideoPlayer view, SimpleExoPlayer player) {
        simpleExoPlayer = player;
        owner = new WeakReference<>(view);
    }

    JCVideoPlayer owner() {
        return owner == null ? null : owner.get();
    }

    /** Releases the player; answers the view that showed it, or null. */
    JCVideoPlayer release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        JCVideoPlayer view = owner();
        owner = null;
        return view;
    }
}
