/*
 * Holds the pending upload's dub id, video path and listener in one shared instance. It then hands
 * a request built from them to UploadRequester with the dubbing upload path. Callers set the three
 * values first and call upload last.
 */
package com.sybelio.dub.manager;

import com.sybelio.dub.upload.DubUploadRequest;
import com.sybelio.dub.upload.UploadListener;
import com.sybelio.dub.upload.UploadRequester;

/**
 * Uploads a dub's merged video and answers its URL to the listener.
 */
public final class DubbingUploadManager {
    private static final String UPLOAD_PATH = "/v1/user/file/dubbing/upload.vpage";
    private static final DubbingUploadManager INSTANCE = new DubbingUploadManager();

    /**
     * These fields are never reset, so a later upload reuses whatever an earlier caller set unless
     * it is overwritten.
     */
    private String dubId;
    private String videoPath;
    private UploadListener listener;

    public static DubbingUploadManager getInstance() {
        return INSTANCE;
    }

    public void setDubId(String dubId) {
        this.dubId = dubId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * @param type the kind of upload, passed on to the server
     */
    public void upload(String type) {
        // The fields and the user id are read at call time. Setters called after this line do not
        // change a request already sent.
        DubUploadRequest request = new DubUploadRequest(videoPath, dubId, DubShareManager.getInstance().getUserId());
        request.setType(type);
        UploadRequester.upload(request, listener, UPLOAD_PATH);
    }
}
