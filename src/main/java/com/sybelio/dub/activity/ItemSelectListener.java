/*
 * Row click listener of the homework dubbing list that selects the tapped sentence through
 * selectItem.
 */
package com.sybelio.dub.activity;

import android.view.View;

import com.sybelio.dub.adapter.OnItemClickListener;

/**
 * A tap on another sentence selects it, unless the list is disabled (while recording).
 */
final class ItemSelectListener implements OnItemClickListener {

    final DubingHomeworkDetailActivity activity;

    ItemSelectListener(DubingHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on the row that is already selected does nothing.
        if (activity.currentPosition != position && activity.isListEnabled()) {
            activity.selectItem(position);
        }
    }
}
