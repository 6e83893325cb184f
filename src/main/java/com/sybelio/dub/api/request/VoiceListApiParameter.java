package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;

/**
 * One page (from 1) of the user's records of a publish state ("1" published, "0" not).
 */
public class VoiceListApiParameter extends DubRequest {
    public VoiceListApiParameter(String publishState, String userId, int page) {
        super("/v1/dubbing/record/list.vpage", VoiceListApiResponseData.class);
        put("publish_state", publishState);
        put("user_id", userId);
        put("page", page);
    }
}
