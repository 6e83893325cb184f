/*
 * Creates a short Toast but does not show it; the caller calls show().
 */
package com.sybelio.dub.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the screens: a short Toast with the given text.
 */
public final class DubToastUtils {

    private DubToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
