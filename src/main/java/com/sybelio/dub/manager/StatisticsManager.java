/*
 * Writes each statistics event as one info line under the "DubStatistics" tag.
 */
package com.sybelio.dub.manager;

import android.util.Log;

import java.util.Arrays;

/**
 * Event logging: each event is written to the Android log.
 */
public final class StatisticsManager {

    private static final String TAG = "DubStatistics";

    private StatisticsManager() {
    }

    /**
     * Logs one event of a module. Empty or null texts are logged as they are.
     */
    public static void logEvent(String module, String operation, String... params) {
        // For example, logEvent("home", "click", "a", "b") logs "module=home operation=click
        // params=[a, b]". With no params, or an explicit null array, the params part is left off.
        Log.i(TAG, "module=" + module + " operation=" + operation
                + (params == null || params.length == 0 ? "" : " params=" + Arrays.toString(params)));
    }
}
