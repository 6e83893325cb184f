package com.sybelio.dub.view;

/**
 * Callback invoked when a refresh is requested, for example by RefreshClickListener.
 */
public interface RefreshListener {

    void onRefresh();
}
