package com.sybelio.dub.adapter;

import android.view.View;

/**
 * A tap on a sentence row, with the row's position.
 */
public interface DetailClickListener {
    void onItemClick(View view, int position);
}
