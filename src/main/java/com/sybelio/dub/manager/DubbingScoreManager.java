/*
 * Maps numeric scores to the letters "A" to "D" through one threshold helper. getGrade rates a
 * sentence score and getScoreLevel rates an average; a flag argument picks which set of thresholds
 * applies. The public flags of the shared instance are display switches the screens read. The
 * methods take their flag as an argument instead of reading these fields.
 */
package com.sybelio.dub.manager;

/**
 * Turns sentence scores (0..100) into star grades and an average score into a level, with the
 * display flags the homework screens read.
 */
public final class DubbingScoreManager {

    /**
     * Created eagerly, so every caller shares one set of flags.
     */
    private static final DubbingScoreManager INSTANCE = new DubbingScoreManager();

    /** Stars in quarter steps of the score (75/50/25) instead of 90/75/60. */
    public boolean supportQuarterStar = false;
    /** The status text takes the stars' place. */
    public boolean hideRating = false;
    /** The level of the average uses the final thresholds (90/75/60) instead of 80/60/40. */
    public boolean finalVersion = true;
    /** The complete screen shows a plain completed image instead of the level. */
    public boolean showCompleteImage = false;

    public static DubbingScoreManager getInstance() {
        return INSTANCE;
    }

    /** "A", "B", "C" or "D": three to no stars. */
    public String getGrade(double score, boolean supportQuarterStar) {
        // Example: a score of 80 gives "A" with quarter stars, because 80 >= 75. Without quarter
        // stars it gives "B", because 80 < 90 and 80 >= 75.
        return supportQuarterStar ? level(score, 75, 50, 25) : level(score, 90, 75, 60);
    }

    /** "A", "B", "C", or "D" below them. */
    public String getScoreLevel(double average, boolean finalVersion) {
        return finalVersion ? level(average, 90, 75, 60) : level(average, 80, 60, 40);
    }

    private static String level(double score, int a, int b, int c) {
        // Each threshold is inclusive and the tests run from the top down, so a must be at least b
        // and b at least c. A score of exactly 60 gives "C" on 90/75/60, and anything under c
        // gives "D".
        return score >= a ? "A" : score >= b ? "B" : score >= c ? "C" : "D";
    }
}
