package com.sybelio.dub.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short Toast with the given text.
 */
public final class DubToast {

    private DubToast() {
    }

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
