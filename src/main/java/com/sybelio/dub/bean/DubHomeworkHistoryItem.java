/*
 * Holds a saved homework dub for its detail screen. Video and cover are read through getters,
 * while segments and the share texts are public fields read directly.
 */
package com.sybelio.dub.bean;

import java.util.List;

/**
 * A saved homework dub: its video, its sentences with their scores, and its share texts (title,
 * content, shareUrl, imageUrl).
 */
public class DubHomeworkHistoryItem {
    private String videoUrl;
    private String coverUrl;
    public List<DubSegment> segments;
    public String title;
    public String content;
    public String shareUrl;
    public String imageUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
