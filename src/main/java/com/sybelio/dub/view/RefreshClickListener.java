package com.sybelio.dub.view;

import android.view.View;

/**
 * On click, puts the layout's error view into the loading state, then calls the layout's refresh
 * listener if one is set. With no listener set, only the loading state shows.
 */
final class RefreshClickListener
        implements android.view.View.OnClickListener {

    final DubPullToRefrushLayout layout;

    RefreshClickListener(DubPullToRefrushLayout layout) {
        this.layout = layout;
    }

    public final void onClick(View view) {
        layout.errorView.setErrorType(DubErrorType.LOADING);
        if (layout.refreshListener != null) {
            layout.refreshListener.onRefresh();
        }
    }
}
