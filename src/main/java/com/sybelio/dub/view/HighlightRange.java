package com.sybelio.dub.view;

import java.util.List;

/**
 * Holds one highlight span, start to end in text offsets, with its drawing style and the line
 * segments SelectionRectTask computes for it.
 */
public final class HighlightRange {

    private int mode;

    private int lineStyle;

    private int color;

    private int start;

    private int end;

    private List<float[]> rects;

    public HighlightRange(int start,int end){
        this.mode = -1;
        this.lineStyle = 1;
        // An ARGB value for opaque red. mode -1 and lineStyle 1 are fixed defaults, since no
        // setter exists for them.
        this.color = 0xffff0000;

        this.start=start;
        this.end=end;
    }


    public int getLineStyle() {
        return lineStyle;
    }

    /**
     * Filled by SelectionRectTask with float arrays in pairs, the start and end of each line's
     * segment.
     */
    public void setRects(List<float[]> rects) {
        this.rects = rects;
    }

    public int getColor() {
        return color;
    }
    public int getStart() {
        return start;
    }
    public int getEnd() {
        return end;
    }

    public List<float[]> getRects() {
        return rects;
    }
}
