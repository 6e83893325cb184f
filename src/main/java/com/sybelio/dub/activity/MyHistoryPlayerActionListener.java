package com.sybelio.dub.activity;

import com.sybelio.exoplayer.JCUserAction;

/**
 * The history detail's player actions: closing the player (103) leaves the screen.
 */
final class MyHistoryPlayerActionListener implements JCUserAction {

    final DubingMyHistoryDetialActivity activity;

    MyHistoryPlayerActionListener(DubingMyHistoryDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        if (type == 103) {
            activity.finish();
        }
    }
}
