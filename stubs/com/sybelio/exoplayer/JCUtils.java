package com.sybelio.exoplayer;

import android.content.Context;

import com.sybelio.network.NetworkUtils;

/**
 * Stand-in for the maker's video player library helpers: whether the active network is wifi.
 */
public class JCUtils {
    public static boolean isWifiConnected(Context context) {
        return "wifi".equals(NetworkUtils.getCurrentNetType(context));
    }
}
