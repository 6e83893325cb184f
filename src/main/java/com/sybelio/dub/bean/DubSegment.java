/*
 * Holds one sentence of a dub, with public fields read and written directly. The server fills the
 * timing, texts and key words. The local recording's path, state and scores are written after the
 * sentence is recorded. Each Word gives a key word to find in text and highlight.
 */
package com.sybelio.dub.bean;

import java.util.List;

/**
 * One sentence of a dub: its time span in the video (time text, see DubTimeUtils), its text, the
 * key words to highlight, the local recording and the recording's scores.
 */
public class DubSegment {
    public String questionId;
    public String startTime;
    public String endTime;
    public String text;
    public String chineseText;
    public String meaning;
    public List<Word> words;
    /** Local PCM recording of this segment; empty when not recorded. */
    public String recordPath;
    public double recordScore;
    public String recordResult;
    public String recordInfo;
    public int recordState;
    public String audio;
    public double macScore;
    public double standardScore;
    public double fluency;
    public double integrity;
    public double pronunciation;

    /**
     * A key word of the sentence: roleName is the word as it appears in the text.
     */
    public static class Word {
        public String role;
        public String roleName;
        public String labelRole;
    }
}
