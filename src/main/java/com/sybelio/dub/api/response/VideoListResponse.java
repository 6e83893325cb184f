package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.DubVideoInfo;

import java.util.List;

/**
 * The videos of an album or of a homework unit.
 */
public class VideoListResponse extends DataResponse<List<DubVideoInfo>> {
}
