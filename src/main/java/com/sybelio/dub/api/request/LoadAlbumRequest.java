package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.VideoListResponse;

/**
 * The homework videos of a unit.
 */
public class LoadAlbumRequest extends DubRequest {
    public LoadAlbumRequest(String courseId, String textbookId, String unitId) {
        super("/v1/dubbing/homework/unit.vpage", VideoListResponse.class);
        put("course_id", courseId);
        put("textbook_id", textbookId);
        put("unit_id", unitId);
    }
}
