/*
 * selectedIndex is read at run time, after layout, so the list scrolls to whatever sentence is
 * selected by then.
 */
package com.sybelio.dub.activity;

/**
 * Scrolls the preview's list to the selected sentence once the list has laid out.
 */
final class SelectItemScrollRunnable implements Runnable {

    final DubbingPreviewDetailActivity activity;

    SelectItemScrollRunnable(DubbingPreviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToItem(activity.selectedIndex);
    }
}
