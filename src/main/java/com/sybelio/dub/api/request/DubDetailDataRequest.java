package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.DubDetailDataResponse;

/**
 * A dub's segments and video, as the dubbing screens load them.
 */
public class DubDetailDataRequest extends DubRequest {
    public DubDetailDataRequest(String dubId, String userId) {
        super("/v1/dubbing/video/segments.vpage", DubDetailDataResponse.class);
        put("dub_id", dubId);
        put("user_id", userId);
    }
}
