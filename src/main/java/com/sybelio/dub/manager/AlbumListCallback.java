/*
 * Reports the two outcomes of one album list load: an error code with its message, or the loaded
 * data.
 */
package com.sybelio.dub.manager;

import com.sybelio.dub.bean.AlbumListData;

/**
 * Answer of AlbumListLoader, on the main thread.
 */
public interface AlbumListCallback {

    void showError(int errorType, String errorMsg);

    void onAlbumListLoaded(AlbumListData albumListData);
}
