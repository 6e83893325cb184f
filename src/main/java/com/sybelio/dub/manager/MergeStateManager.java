/*
 * Keeps one process-wide flag saying whether the recordings must be merged again.
 */
package com.sybelio.dub.manager;

/**
 * Whether the last merge of the recordings failed and has to be redone.
 */
public final class MergeStateManager {

    private static boolean needRemerge;

    private MergeStateManager() {
    }

    public static void setNeedRemerge(boolean needRemerge) {
        MergeStateManager.needRemerge = needRemerge;
    }
}
