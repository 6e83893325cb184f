package com.sybelio.dub.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the screens.
 */
public final class DubToastUtils {

    private DubToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text) {
        return DubToast.makeText(context, text);
    }
}
