package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.AlbumListResponse;

/**
 * A channel's levels and current level, and the albums of a level (0: the current level).
 */
public class AlbumListRequest extends DubRequest {
    public AlbumListRequest(String categoryId, int level, String userId) {
        super("/v1/dubbing/album/list.vpage", AlbumListResponse.class);
        put("category_id", categoryId);
        put("level", level);
        put("user_id", userId);
    }
}
