package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.DubRecordResponse;

/**
 * Saves (mode 0) or publishes (mode 1) the user's dub of a video whose uploaded video is at videoUrl.
 */
public class SubmitHomeworkRequest extends DubRequest {
    public SubmitHomeworkRequest(String dubId, String videoUrl, String userId, int mode) {
        super("/v1/dubbing/record/save.vpage", DubRecordResponse.class);
        put("dub_id", dubId);
        put("video_url", videoUrl);
        put("user_id", userId);
        put("mode", mode);
    }
}
