/*
 * Picks the text of a failed load: the given message, or a network-dependent default.
 */
package com.sybelio.dub.util;

import android.content.Context;

import com.sybelio.dub.R;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;

/**
 * The text shown for a failed load or request.
 */
public final class ErrorMessageUtil {

    private ErrorMessageUtil() {
    }

    /**
     * The message given, or when it is empty a text for the failure: no network, or a failed load.
     * The type is the failure's error type or code as its caller got it.
     */
    public static String getErrorMessage(Context context, int type, String msg) {
        // A non-empty message always wins, whatever the type or the network state.
        if (!Utils.isStringEmpty(msg)) {
            return msg;
        }
        // The network is checked when this is called. With a connection the text is the
        // load-failed string, and without one the no-network string.
        return context.getString(NetworkUtils.isNetworkAvailable() ? R.string.core_error_load_failed
                : R.string.core_error_no_network);
    }
}
