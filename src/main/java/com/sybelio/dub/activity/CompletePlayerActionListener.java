/*
 * Forwards every player action on the complete screen to StatisticsManager, whatever the action's
 * type.
 */
package com.sybelio.dub.activity;

import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.exoplayer.JCUserAction;

/**
 * The merged video's player actions on the homework complete screen, logged with their type.
 */
final class CompletePlayerActionListener implements JCUserAction {

    final DubingHomeworkDetailCompleteActivity activity;

    CompletePlayerActionListener(DubingHomeworkDetailCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        // Logs under the fixed event key with the dub's id and the action type as text; for
        // example, type 3 becomes "3". The url, the screen and any extra arguments are not logged.
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "", activity.dubId, String.valueOf(type));
    }
}
