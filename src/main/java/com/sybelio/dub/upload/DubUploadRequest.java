/*
 * A multipart upload request for one file of a dub. It carries the dub id, user id, file name and
 * an optional type as parameters. UploadRequester sets the server path before sending.
 */
package com.sybelio.dub.upload;

import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.response.UploadResponse;

import java.io.File;

/**
 * A file of a user's dub to send to the server.
 */
public class DubUploadRequest extends DubRequest {
    private final File file;
    /**
     * Package-private so UploadRequester can set it; it stays null until then, and getPath returns
     * it as it is.
     */
    String path;

    public DubUploadRequest(String filePath, String dubId, String userId) {
        // UploadResponse.class is the type that UploadRequester casts the server's answer to.
        super(null, UploadResponse.class);
        // A null path becomes an empty one, so the File constructor does not throw.
        file = new File(filePath == null ? "" : filePath);
        put("dub_id", dubId);
        put("user_id", userId);
        put("file_name", file.getName());
    }

    public void setType(String type) {
        put("type", type);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public File getFile() {
        return file;
    }
}
