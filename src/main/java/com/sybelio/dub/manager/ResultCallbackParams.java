/*
 * Carries the host's callback params string, unchanged and unparsed, until the homework ends.
 */
package com.sybelio.dub.manager;

/**
 * The callback params string the host hands in with a route; given back to the host when a
 * homework is finished.
 */
public class ResultCallbackParams {

    /**
     * Final and set only in the constructor; null is kept as given.
     */
    private final String params;

    public ResultCallbackParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
