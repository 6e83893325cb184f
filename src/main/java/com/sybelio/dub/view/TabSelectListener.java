/*
 * Called from the strip's page listener with the index of the newly selected page.
 */
package com.sybelio.dub.view;

/**
 * Told by DubingPagerSlidingTabStrip which page is selected (by a tab tap or a swipe).
 */
public interface TabSelectListener {

    void onTabSelected(int position);
}
