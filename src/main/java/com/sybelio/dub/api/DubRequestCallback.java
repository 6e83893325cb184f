package com.sybelio.dub.api;

import com.sybelio.network.api.ApiResponseData;

/**
 * Answer of a request, on the main thread: the parsed response, or an error code and message.
 */
public interface DubRequestCallback {
    void onSuccess(ApiResponseData data);

    void onError(int code, String msg);
}
