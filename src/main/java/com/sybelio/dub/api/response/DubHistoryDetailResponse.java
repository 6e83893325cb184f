package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.DubHomeworkHistoryItem;

/**
 * A saved homework dub.
 */
public class DubHistoryDetailResponse extends DataResponse<DubHomeworkHistoryItem> {
}
