/*
 * Callback for DubingCommonHeaderView taps, told apart by a direction code.
 */
package com.sybelio.dub.view;

/**
 * Taps on DubingCommonHeaderView: direction 0 is the back image, 1 the right part.
 */
public interface ChannelActionListener {

    void onAction(int direction);
}
