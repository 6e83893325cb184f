package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.DubHistoryDetailResponse;

/**
 * The saved homework dub of a video with its scored sentences.
 */
public class DubHistoryDetailRequest extends DubRequest {
    public DubHistoryDetailRequest(String dubId, String userId, String subjectId, String unitId) {
        super("/v1/dubbing/homework/record.vpage", DubHistoryDetailResponse.class);
        put("dub_id", dubId);
        put("user_id", userId);
        put("subject_id", subjectId);
        put("unit_id", unitId);
    }
}
