/*
 * Holds the origin detail answer in public fields, read directly by callers.
 */
package com.sybelio.dub.bean;

/**
 * The answer for a video's origin detail: the video and its share texts.
 */
public class DubVideoDetail {
    public DubOriginVideoInfo videoInfo;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImage;
}
