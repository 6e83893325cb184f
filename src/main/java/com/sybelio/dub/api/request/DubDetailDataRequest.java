package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.DubDetailDataResponse;

import java.util.Map;

/**
 * A dub's segments and video, as the dubbing screens load them.
 */
public class DubDetailDataRequest extends DubRequest {
    /** The host's detail parameters, if any, go along as further parameters. */
    public DubDetailDataRequest(String dubId, String userId, Map<String, String> params) {
        super("/v1/dubbing/video/segments.vpage", DubDetailDataResponse.class);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                put(param.getKey(), param.getValue());
            }
        }
        put("dub_id", dubId);
        put("user_id", userId);
    }
}
