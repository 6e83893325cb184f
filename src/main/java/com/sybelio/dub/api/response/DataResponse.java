package com.sybelio.dub.api.response;

import com.sybelio.network.api.ApiResponseData;

/**
 * A parsed answer whose payload is the JSON "data" member.
 */
public class DataResponse<T> extends ApiResponseData {
    private T data;

    public T getData() {
        return data;
    }
}
