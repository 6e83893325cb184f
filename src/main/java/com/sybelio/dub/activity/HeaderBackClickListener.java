/*
 * Header action listener of the recording list screen. Direction 0 finishes the screen, direction
 * 1 sends event 88003 with no payload, and any other value does nothing.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.view.ChannelActionListener;
import com.sybelio.manager.EventCenterManager;

/**
 * The recording list's header: back closes the screen, the right text switches edit mode (88003).
 */
final class HeaderBackClickListener implements ChannelActionListener {

    final DubingVoiceListActivity activity;

    HeaderBackClickListener(DubingVoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int direction) {
        if (direction == 0) {
            activity.finish();
        } else if (direction == 1) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88003));
        }
    }
}
