package com.sybelio.view.toast;

import android.widget.Toast;

import com.sybelio.utils.Utils;

/**
 * Stand-in for the maker's custom toast: an Android Toast with the text. Call on the main thread.
 */
public class YQZYToast {
    public static Toast getCustomToast(String text) {
        return Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT);
    }
}
