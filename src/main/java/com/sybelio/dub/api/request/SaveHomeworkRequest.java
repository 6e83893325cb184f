package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.network.api.ApiResponseData;

/**
 * Saves a homework dub: the answer JSON with its video_url.
 */
public class SaveHomeworkRequest extends DubRequest {
    public SaveHomeworkRequest(String json) {
        super("/v1/dubbing/homework/save.vpage", ApiResponseData.class);
        put("json", json);
    }
}
