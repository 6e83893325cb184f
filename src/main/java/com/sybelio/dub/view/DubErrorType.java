/*
 * Plain int constants, passed to DubingErrorInfoView.setErrorType. ERROR, and any value outside 1
 * to 5, falls into that view's error branch.
 */
package com.sybelio.dub.view;

/**
 * States of DubingErrorInfoView.
 */
public final class DubErrorType {

    /** Loading: progress and the loading text. */
    public static final int LOADING = 1;
    /** Loading data: progress and the data loading text. */
    public static final int DATA_LOADING = 2;
    /** Failed: the message and the retry hint. */
    public static final int ERROR = 3;
    /** Loaded: the view is hidden. */
    public static final int SUCCESS = 4;
    /** Content shown: the view is hidden. */
    public static final int CONTENT = 5;

    private DubErrorType() {
    }
}
