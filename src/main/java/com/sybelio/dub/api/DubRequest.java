package com.sybelio.dub.api;

import com.sybelio.network.api.ApiResponseData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the server: its path, its parameters and the response class its answer is parsed
 * into. A request with a file sends the file's bytes as the body and the parameters in the query.
 */
public abstract class DubRequest {
    private final String path;
    private final Class<? extends ApiResponseData> responseClass;
    final Map<String, String> params = new LinkedHashMap<>();

    protected DubRequest(String path, Class<? extends ApiResponseData> responseClass) {
        this.path = path;
        this.responseClass = responseClass;
    }

    protected final void put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return null;
    }

    final Class<? extends ApiResponseData> getResponseClass() {
        return responseClass;
    }
}
