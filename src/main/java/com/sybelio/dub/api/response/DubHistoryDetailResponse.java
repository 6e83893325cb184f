package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.DubHistoryItem2;

/**
 * A saved homework dub.
 */
public class DubHistoryDetailResponse extends DataResponse<DubHistoryItem2> {
}
