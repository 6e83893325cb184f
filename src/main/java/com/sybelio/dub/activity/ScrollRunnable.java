/*
 * currentPosition is read when the runnable runs, not when it is posted, so a selection changed in
 * between is the one scrolled to.
 */
package com.sybelio.dub.activity;

/**
 * Scrolls the list to the selected sentence once the list has laid out.
 */
final class ScrollRunnable implements Runnable {

    final DubingHomeworkDetailActivity activity;

    ScrollRunnable(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToItem(activity.currentPosition);
    }
}
