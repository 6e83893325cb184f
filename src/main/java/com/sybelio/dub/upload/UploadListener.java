/*
 * Answers of UploadRequester.upload: the server's data string on success, or the sender's code and
 * message.
 */
package com.sybelio.dub.upload;

/**
 * Answer of an upload, on the main thread: the URL the server keeps the file under, or an error.
 */
public interface UploadListener {
    void onUploadSuccess(String url);

    void onUploadFail(int code, String msg);
}
