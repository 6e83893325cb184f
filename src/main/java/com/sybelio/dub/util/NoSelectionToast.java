/*
 * Builds, but does not show, the no-selection toast through DubToastUtils.
 */
package com.sybelio.dub.util;

import android.content.Context;
import android.widget.Toast;

import com.sybelio.dub.R;

/**
 * The toast shown when delete is tapped with no recording selected.
 */
public final class NoSelectionToast {

    private NoSelectionToast() {
    }

    public static Toast makeText(Context context) {
        return DubToastUtils.makeText(context, context.getString(R.string.core_no_selection_tip));
    }
}
