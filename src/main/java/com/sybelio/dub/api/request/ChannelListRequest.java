package com.sybelio.dub.api.request;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.ChannelListResponse;

/**
 * The channels of the home grid.
 */
public class ChannelListRequest extends DubRequest {
    public ChannelListRequest() {
        super("/v1/dubbing/channel/list.vpage", ChannelListResponse.class);
    }
}
