/*
 * Contract of a dubbing screen's loader: start shows loading, then loadDetail fetches the dub.
 */
package com.sybelio.dub.mvp.detail;

import java.util.Map;

/**
 * Loads a dub for a dubbing screen.
 */
public interface DubPresenter {

    void start();

    void loadDetail(String dubId, Map<String, String> params);
}
