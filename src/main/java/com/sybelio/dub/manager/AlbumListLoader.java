/*
 * Sends one AlbumListRequest per call through DubRequestSender and routes the answer to the single
 * callback set beforehand.
 */
package com.sybelio.dub.manager;

import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.AlbumListRequest;
import com.sybelio.dub.api.response.AlbumListResponse;
import com.sybelio.network.api.ApiResponseData;

/**
 * Loads a channel's levels and the albums of one level for the album list screen and its pages.
 */
public class AlbumListLoader {

    private AlbumListCallback callback;

    public void setCallback(AlbumListCallback callback) {
        this.callback = callback;
    }

    /** level 0 asks for the user's current level. */
    public void loadAlbumList(String categoryId, int level, String userId) {
        // setCallback must come first, since both answers call the callback without a null check.
        // Each call sends a new request, and answers of overlapping calls reach the same callback
        // in whatever order they arrive.
        DubRequestSender.send(new AlbumListRequest(categoryId, level, userId), new DubRequestCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // The answer is cast to AlbumListResponse, so any other response type throws here.
                callback.onAlbumListLoaded(((AlbumListResponse) data).getData());
            }

            @Override
            public void onError(int code, String msg) {
                callback.showError(code, msg);
            }
        });
    }
}
