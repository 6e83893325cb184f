/*
 * Player action listener of the dubbing screen. It reacts only to action 103 and sends it through
 * handleBack, so closing from the player takes the same path as the back key.
 */
package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;

/**
 * The dubbing screen's player actions: closing the player (103) leaves as the back key does.
 */
final class DubingPlayerActionListener implements JCUserAction {

    final DubingDetailAcitivity activity;

    DubingPlayerActionListener(DubingDetailAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        if (type == 103) {
            activity.handleBack();
        }
    }
}
