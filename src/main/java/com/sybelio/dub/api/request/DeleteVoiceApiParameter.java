package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.network.api.ApiResponseData;

import java.util.List;

/**
 * Deletes the given records of the user.
 */
public class DeleteVoiceApiParameter extends DubRequest {
    public DeleteVoiceApiParameter(List<DubHistoryItem> records, String userId) {
        super("/v1/dubbing/record/delete.vpage", ApiResponseData.class);
        StringBuilder ids = new StringBuilder();
        for (DubHistoryItem record : records) {
            ids.append(ids.length() > 0 ? "," : "").append(record.getVoiceId());
        }
        put("voice_ids", ids);
        put("user_id", userId);
    }
}
