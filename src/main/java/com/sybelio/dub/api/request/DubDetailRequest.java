package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.DubRecordResponse;

/**
 * One dub record with the asking user's counts and the record's share texts.
 */
public class DubDetailRequest extends DubRequest {
    public DubDetailRequest(String historyDubId, String sId) {
        super("/v1/dubbing/record/detail.vpage", DubRecordResponse.class);
        put("history_dub_id", historyDubId);
        put("s_id", sId);
    }
}
