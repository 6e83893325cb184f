/*
 * A LinearLayoutManager with a flag that can veto vertical scrolling. configure sets up the
 * scrolling vertical list, and disableScroll turns scrolling off until configure is called again.
 */
package com.sybelio.dub.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose vertical scrolling can be turned off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /** A vertical list that scrolls (the dubbing lists). */
    public void configure() {
        // Turns scrolling back on as well, so calling configure undoes an earlier disableScroll.
        setOrientation(VERTICAL);
        scrollEnabled = true;
    }

    /** A list that does not scroll vertically. */
    public void disableScroll() {
        scrollEnabled = false;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the base class must allow scrolling; a horizontal orientation gives
        // false even with the flag on.
        return scrollEnabled && super.canScrollVertically();
    }
}
