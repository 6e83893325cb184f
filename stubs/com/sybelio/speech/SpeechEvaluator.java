package com.sybelio.speech;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the maker's speech-evaluation engine, which scores a child's reading of a sentence.
 * It scores a recording (16-bit little-endian mono PCM at 16000 Hz) against the sentence's
 * duration from its samples: 20 ms frames whose loudness (RMS) reaches VOICE_RMS count as voiced.
 * Integrity is the share of the sentence that was recorded, pronunciation the share of the
 * sentence that was voiced, fluency the share of the recording that was voiced; the score weighs
 * them 60/20/20. Silence scores low, a voiced recording over the whole sentence scores 100.
 */
public final class SpeechEvaluator {
    private static final int FRAME_BYTES = 16000 / 50 * 2;
    private static final double VOICE_RMS = 1000;

    /** One sentence's scores, each 0..100. */
    public static final class Result {
        public double macScore;
        public double standardScore;
        public double fluency;
        public double integrity;
        public double pronunciation;
    }

    private SpeechEvaluator() {
    }

    public static Result evaluate(String pcmPath, int sentenceMs) {
        byte[] pcm;
        try {
            pcm = Files.readAllBytes(new File(pcmPath).toPath());
        } catch (IOException e) {
            pcm = new byte[0];
        }
        int frames = pcm.length / FRAME_BYTES;
        int voiced = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * FRAME_BYTES; i < (f + 1) * FRAME_BYTES; i += 2) {
                int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (double) sample * sample;
            }
            if (Math.sqrt(sum / (FRAME_BYTES / 2)) >= VOICE_RMS) {
                voiced++;
            }
        }
        double sentenceFrames = Math.max(1, sentenceMs / 20.0);
        Result r = new Result();
        r.integrity = 100 * Math.min(1, frames / sentenceFrames);
        r.pronunciation = 100 * Math.min(1, voiced / sentenceFrames);
        r.fluency = frames == 0 ? 0 : 100.0 * voiced / frames;
        r.macScore = 0.6 * r.pronunciation + 0.2 * r.fluency + 0.2 * r.integrity;
        r.standardScore = Math.round(r.macScore);
        return r;
    }
}
