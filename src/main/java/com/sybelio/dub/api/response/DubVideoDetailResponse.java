package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.DubVideoDetail;

/**
 * A video's origin detail.
 */
public class DubVideoDetailResponse extends DataResponse<DubVideoDetail> {
}
