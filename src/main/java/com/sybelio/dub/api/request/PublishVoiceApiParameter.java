package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.network.api.ApiResponseData;

/**
 * Publishes one of the user's records.
 */
public class PublishVoiceApiParameter extends DubRequest {
    public PublishVoiceApiParameter(String voiceId, String userId) {
        super("/v1/dubbing/record/publish.vpage", ApiResponseData.class);
        put("voice_id", voiceId);
        put("user_id", userId);
    }
}
