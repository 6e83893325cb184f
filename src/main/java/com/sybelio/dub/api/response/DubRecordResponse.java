package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.DubRecordInfo;

/**
 * A dub record with the user's counts and its share texts.
 */
public class DubRecordResponse extends DataResponse<DubRecordInfo> {
}
