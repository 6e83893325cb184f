/*
 * Fetches a dub's detail for one screen and passes it to the DubDetailView. It then caches the
 * dub's video and copies it into the dub's video path. start() only puts the view into its loading
 * state; loadDetail sends the request. A success with segments triggers the video download, and
 * the last step calls setVideoUrl with the local copy. Each callback checks closed() first, so a
 * destroyed Activity gets no further calls.
 */
package com.sybelio.dub.mvp.detail;

import android.app.Activity;
import android.content.Context;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.DubDetailDataRequest;
import com.sybelio.dub.api.response.DubDetailDataResponse;
import com.sybelio.dub.bean.DubDetailData;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.network.api.ApiResponseData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * Loads the dub's segments and video address from the server, shows them, then downloads the
 * video into the dub's folder, where the player and the merge read it. A screen closed meanwhile is
 * told nothing.
 */
public class DubingDetailPresenterImpl implements DubPresenter {

    /**
     * The view and the context are held for the presenter's whole life; the callbacks reach them
     * after the screen may be gone.
     */
    private final DubDetailView view;
    private final Context context;

    public DubingDetailPresenterImpl(DubDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {
        view.showErrorInfo(DubErrorType.LOADING, "");
    }

    @Override
    public void loadDetail(final String dubId, Map<String, String> params) {
        // The host params go with the dub id and the user id from DubShareManager into a single
        // detail request.
        DubRequestSender.send(new DubDetailDataRequest(dubId, DubShareManager.getInstance().getUserId(), params),
                new DubRequestCallback() {
                    @Override
                    public void onSuccess(ApiResponseData data) {
                        if (closed()) {
                            return;
                        }
                        // The cast holds because a DubDetailDataRequest is answered with a
                        // DubDetailDataResponse; any other response type would throw here.
                        DubDetailData detail = ((DubDetailDataResponse) data).getData();
                        // The screens fill their list first; they show their own error for a dub
                        // without segments, and update their button when told of the success.
                        view.onDataLoaded(detail);
                        // A null detail or null segments ends the flow after onDataLoaded. The
                        // view gets no SUCCESS state, no submit info and no download, and shows
                        // its own error.
                        if (detail != null && detail.segments != null) {
                            view.showErrorInfo(DubErrorType.SUCCESS, "");
                            view.setNeedSubmit(detail.asynSyn);
                            view.setSubmitInfo(detail.videoUrl);
                            // The download starts only after the view has the segments and submit
                            // info, so setVideoUrl is always the last call of a successful load.
                            downloadVideo(dubId, detail.videoUrl);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!closed()) {
                            view.showErrorInfo(DubErrorType.ERROR, msg);
                        }
                    }
                });
    }

    private void downloadVideo(final String dubId, String url) {
        CacheResource.getInstance().getCacheResource(new CacheResource.CacheCallback() {
            @Override
            public void onCacheSuccess(String url, String localPath) {
                // A screen may close during the download, so the check is made again here.
                if (closed()) {
                    return;
                }
                // getVideoPath creates the dubbing/video folder if it is missing, so the copy only
                // has to write the file.
                File video = new File(AudioFileHelper.getVideoPath(dubId));
                try {
                    // REPLACE_EXISTING overwrites a copy from an earlier load of the same dub;
                    // without it the copy would throw when the file exists.
                    Files.copy(new File(localPath).toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    view.setVideoUrl(video.getAbsolutePath());
                } catch (IOException e) {
                    // A failed copy reports the exception's message as the error, and setVideoUrl
                    // is not called.
                    view.showErrorInfo(DubErrorType.ERROR, e.getMessage());
                }
            }

            @Override
            public void onCacheFail(String url, String message) {
                if (!closed()) {
                    view.showErrorInfo(DubErrorType.ERROR, message);
                }
            }
        }, url);
    }

    private boolean closed() {
        // Only an Activity context can be seen as closed. Any other Context never counts as
        // closed, so its view always gets called.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
