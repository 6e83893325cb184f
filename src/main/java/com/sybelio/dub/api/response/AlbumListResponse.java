package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.AlbumListData;

/**
 * A channel's levels, current level and the albums of one level.
 */
public class AlbumListResponse extends DataResponse<AlbumListData> {
}
