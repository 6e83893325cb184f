/*
 * Two public ints with end exclusive; WordClickListener reads both to centre its popup.
 */
package com.sybelio.dub.bean;

/**
 * Character range [start, end) of a key word found in a sentence.
 */
public class WordMatchRange {
    public int start;
    public int end;
}
