/*
 * ButterKnife binding helper: the debouncing base class drops rapid repeat taps, and each accepted
 * tap is forwarded to the activity.
 */
package com.sybelio.dub.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The preview binding's click forwarder: the next button's taps go to onBtnClick.
 */
final class RecordButtonClickListener extends DebouncingOnClickListener {

    final DubbingPreviewDetailActivity target;

    RecordButtonClickListener(DubbingPreviewDetailActivity_ViewBinding binding, DubbingPreviewDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The bound view must be a TextView, or this cast throws ClassCastException.
        target.onBtnClick((TextView) v);
    }
}
