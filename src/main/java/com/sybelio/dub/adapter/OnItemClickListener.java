package com.sybelio.dub.adapter;

import android.view.View;

/**
 * A tap on a row of a segment list, with the row's position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
