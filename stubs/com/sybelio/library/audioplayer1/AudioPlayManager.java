package com.sybelio.library.audioplayer1;

import android.content.Context;
import android.media.AudioManager;

import com.sybelio.utils.Utils;

/**
 * Stand-in for the maker's audio player manager. pauseAllAudio asks Android for transient audio
 * focus, which makes the other audio players pause while the plug-in plays its own sound.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void pauseAllAudio() {
        AudioManager am = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
