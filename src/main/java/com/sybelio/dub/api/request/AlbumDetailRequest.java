package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.VideoListResponse;

/**
 * The videos of an album, finished as the user has dubbed them.
 */
public class AlbumDetailRequest extends DubRequest {
    public AlbumDetailRequest(String albumId, String userId) {
        super("/v1/dubbing/album/detail.vpage", VideoListResponse.class);
        put("album_id", albumId);
        put("user_id", userId);
    }
}
