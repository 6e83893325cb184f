package com.sybelio.dub.api.response;

/**
 * The URL under which the server keeps an uploaded file.
 */
public class UploadResponse extends DataResponse<String> {
}
