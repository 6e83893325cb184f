/*
 * Sends a DubUploadRequest through DubRequestSender and maps the result onto an UploadListener.
 */
package com.sybelio.dub.upload;

import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.response.UploadResponse;
import com.sybelio.network.api.ApiResponseData;

/**
 * Posts an upload request's file to the given server path.
 */
public final class UploadRequester {
    private UploadRequester() {
    }

    public static void upload(DubUploadRequest request, final UploadListener listener, String path) {
        // getPath returns this field, so it must be set before send; otherwise the request has no
        // path.
        request.path = path;
        DubRequestSender.send(request, new DubRequestCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // The answer is cast to UploadResponse, which matches the response class the
                // request was built with. Its data is the stored file's URL.
                listener.onUploadSuccess(((UploadResponse) data).getData());
            }

            @Override
            public void onError(int code, String msg) {
                listener.onUploadFail(code, msg);
            }
        });
    }
}
