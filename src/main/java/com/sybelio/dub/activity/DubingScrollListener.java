/*
 * Scroll listener of the dubbing screen's segment list. It selects the top row once a drag by the
 * user ends.
 */
package com.sybelio.dub.activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When the user's drag of the segment list comes to rest, the row then on top is selected.
 */
final class DubingScrollListener extends RecyclerView.OnScrollListener {

    final DubingDetailAcitivity activity;
    /**
     * Set only by a drag, so scrolls made by code, which reach idle without dragging, select
     * nothing.
     */
    private boolean dragged;

    DubingScrollListener(DubingDetailAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragged = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && dragged) {
            dragged = false;
            // The result is -1 when no row is fully visible, and the range check below then skips
            // it.
            int top = activity.mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Also skips the row that is already selected, and does nothing while isCanScroll is
            // false.
            if (top >= 0 && top < activity.mAdapter.getItems().size() && top != activity.mCurrentPosition
                    && activity.isCanScroll()) {
                activity.selectPosition(top);
            }
        }
    }
}
