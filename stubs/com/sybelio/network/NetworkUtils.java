package com.sybelio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sybelio.utils.Utils;

/**
 * Stand-in for the maker's network helper: the active connection as ConnectivityManager reports
 * it.
 */
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(Utils.getContext());
        return info != null && info.isConnected();
    }

    /** "wifi" on wifi, "mobile" on a cellular network, "other" on another network, "" offline. */
    public static String getCurrentNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
