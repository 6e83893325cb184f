/*
 * The callbacks a dubbing screen implements so the detail presenter can drive it. The presenter
 * calls onDataLoaded first and the status and submit setters after that. setVideoUrl comes last,
 * once the video is copied locally.
 */
package com.sybelio.dub.mvp.detail;

import android.content.Context;

import com.sybelio.dub.bean.DubDetailData;

/**
 * The dubbing screens as the presenter drives them.
 */
public interface DubDetailView {

    /** One of the DubErrorType states, with a message for ERROR. */
    void showErrorInfo(int errorType, String errorMsg);

    /** The dub's segments, cover and video address. */
    void onDataLoaded(DubDetailData data);

    /** Whether the server builds the video itself, so only the merged audio needs uploading. */
    void setNeedSubmit(boolean needSubmit);

    /** The local copy of the dub's video, ready to play and to merge. */
    void setVideoUrl(String videoUrl);

    /** The dub's source video address on the server. */
    void setSubmitInfo(String submitInfo);

    /**
     * The presenter's closed check is made on the Context it was built with, not on this one.
     */
    Context getContext();
}
