package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.DubDetailData;

/**
 * A dub's segments and video.
 */
public class DubDetailDataResponse extends DataResponse<DubDetailData> {
}
