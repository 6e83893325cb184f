package com.sybelio.mix.library.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the maker's microphone and speaker library. Records raw PCM (16-bit mono,
 * SAMPLE_RATE Hz, no header) with android.media.AudioRecord on a background thread into the given
 * file until stopped, and plays such a file through android.media.AudioTrack. Both loops keep pace
 * with the clock, so a file grows (and plays) at the sample rate even where reads and writes do
 * not block. The listener is told on the main thread of record start, record stop (with the file)
 * and playback end; the stop methods tell it only when their argument asks.
 */
public class CommonAudioTrackManager {
    public static final int SAMPLE_RATE = 16000;
    private static final String TAG = "CommonAudioTrackManager";
    private static final CommonAudioTrackManager INSTANCE = new CommonAudioTrackManager();

    public interface OnAudioRecordListener {
        void onRecordStart(String path);

        void onRecordStop(String path);

        void onPlaybackEnd(String path);
    }

    private volatile OnAudioRecordListener listener;
    private Worker recorder;
    private final AtomicReference<Worker> player = new AtomicReference<>();

    public static CommonAudioTrackManager getInstance() {
        return INSTANCE;
    }

    public void setAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    /** Records into path (replacing the file) until one of the stop calls; stops an earlier recording first. */
    public void onClickRecordStart(String path) {
        stopRecordAudio(true);
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            Log.e(TAG, "microphone not available");
            return;
        }
        final FileOutputStream out;
        try {
            File file = new File(path);
            file.getAbsoluteFile().getParentFile().mkdirs();
            out = new FileOutputStream(file);
        } catch (IOException e) {
            record.release();
            Log.e(TAG, "cannot write " + path, e);
            return;
        }
        record.startRecording();
        recorder = new Worker(path) {
            @Override
            void work() throws IOException {
                byte[] buf = new byte[SAMPLE_RATE / 10 * 2];
                try {
                    while (running) {
                        int n = record.read(buf, 0, buf.length);
                        if (n < 0) {
                            break;
                        }
                        out.write(buf, 0, n);
                        pace(n);
                    }
                } finally {
                    out.close();
                    record.stop();
                    record.release();
                }
            }
        };
        recorder.start();
        notifyListener(0, path);
    }

    public void onClickRecordStop() {
        stopRecordAudio(true);
    }

    /** Stops recording; the file keeps what was recorded. The listener hears of it when notify is set. */
    public void stopRecordAudio(boolean notify) {
        Worker w = recorder;
        recorder = null;
        if (w != null && w.finish() && notify) {
            notifyListener(1, w.path);
        }
    }

    /** Plays a PCM file written by the recorder; stops an earlier playback first (without telling). */
    public void onClickStartPlayback(String path) {
        onClickStopPlayback(false);
        final File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            notifyListener(2, path);
            return;
        }
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
        Worker w = new Worker(path) {
            @Override
            void work() throws IOException {
                FileInputStream in = new FileInputStream(file);
                byte[] buf = new byte[SAMPLE_RATE / 10 * 2];
                try {
                    track.play();
                    int n;
                    while (running && (n = in.read(buf)) > 0) {
                        track.write(buf, 0, n);
                        pace(n);
                    }
                    track.stop();
                } finally {
                    in.close();
                    track.release();
                }
                if (running && player.compareAndSet(this, null)) {
                    notifyListener(2, path);
                }
            }
        };
        player.set(w);
        w.start();
    }

    /** Stops playback; the listener hears of the end when notify is set. */
    public void onClickStopPlayback(boolean notify) {
        Worker w = player.getAndSet(null);
        if (w != null && w.finish() && notify) {
            notifyListener(2, w.path);
        }
    }

    private void notifyListener(final int what, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnAudioRecordListener l = listener;
                if (l == null) {
                    return;
                }
                if (what == 0) {
                    l.onRecordStart(path);
                } else if (what == 1) {
                    l.onRecordStop(path);
                } else {
                    l.onPlaybackEnd(path);
                }
            }
        });
    }

    /** A background loop over PCM bytes, kept in step with the clock at SAMPLE_RATE. */
    private abstract static class Worker extends Thread {
        final String path;
        volatile boolean running = true;
        private final long startNanos = System.nanoTime();
        private long bytes;

        Worker(String path) {
            this.path = path;
        }

        abstract void work() throws IOException;

        @Override
        public void run() {
            try {
                work();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "audio " + path, e);
            }
        }

        void pace(int n) {
            bytes += n;
            long aheadMs = bytes * 1000L / (SAMPLE_RATE * 2) - (System.nanoTime() - startNanos) / 1000000L;
            if (aheadMs > 0) {
                try {
                    Thread.sleep(aheadMs);
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }

        /** Ends the loop and waits for it; true when it was still running. */
        boolean finish() {
            boolean wasRunning = running && isAlive();
            running = false;
            interrupt();
            try {
                join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return wasRunning;
        }
    }
}
