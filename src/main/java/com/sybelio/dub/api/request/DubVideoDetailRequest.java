package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.DubVideoDetailResponse;

/**
 * A video's origin detail: topics, key words and sentences, users who dubbed it, share texts.
 */
public class DubVideoDetailRequest extends DubRequest {
    public DubVideoDetailRequest(String dubId, String userId) {
        super("/v1/dubbing/video/detail.vpage", DubVideoDetailResponse.class);
        put("dub_id", dubId);
        put("user_id", userId);
    }
}
