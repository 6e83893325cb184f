/*
 * Public fields only, filled from the dub detail answer and read directly by the dubbing screens.
 */
package com.sybelio.dub.bean;

import java.util.List;

/**
 * What the dubbing screens load for a dub: its segments, its video and cover.
 */
public class DubDetailData {
    public List<DubSegment> segments;
    public String coverUrl;
    public String videoUrl;
    /** The server builds the video from the merged audio itself. */
    public boolean asynSyn;
}
