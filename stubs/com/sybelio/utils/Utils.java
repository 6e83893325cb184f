package com.sybelio.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

/**
 * Stand-in for the maker's utility library: string checks, dp conversion, free storage. The
 * host calls init(Context) once where the program starts; every stand-in that needs a Context
 * reads the application context from here.
 */
public class Utils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return appContext;
    }

    public static boolean isStringEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isStringEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static int dip2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Bytes available on the storage that holds the app's files. */
    public static long getSDCARDAvailableSize() {
        return new StatFs(getContext().getFilesDir().getAbsolutePath()).getAvailableBytes();
    }
}
