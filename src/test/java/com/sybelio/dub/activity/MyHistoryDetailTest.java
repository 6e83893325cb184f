/*
 * Tests the history route and a record's history detail against the test host. The helper history
 * routes with a record id, a user id and a name, then waits until the begin button is shown. From
 * there the tests check three cases. A user's own record begins dubbing. Another user's record
 * shares and opens its original video. An offline record and a user past a dub limit are stopped
 * instead.
 */
package com.sybelio.dub.activity;

import static com.sybelio.dub.Views.byText;
import static com.sybelio.dub.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.sybelio.dub.BrowseScreensTest;
import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.manager.DubShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The history route and the history detail of a record, with its dub limits.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryDetailTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    static Activity history(String voiceId, String userId) throws Exception {
        // dubbing_id picks the record, s_id the viewing user and s_current_name the name kept in
        // DubShareManager.
        Activity history = DubHost.route("history", "dubbing_id", voiceId, "s_id", userId, "s_current_name", "Ming");
        assertTrue(DubHost.waitFor(() -> history.findViewById(R.id.dubing_history_my_begin_dubing_btn).isShown()));
        return history;
    }

    @Test
    public void historyRouteShowsTheRecordAndBeginsItsDubbing() throws Exception {
        Activity history = history("r4", DubHost.USER_ID);
        assertTrue(history instanceof DubingMyHistoryDetialActivity);
        assertEquals("Ming", DubShareManager.getInstance().getCurrentName());
        // The record's video, its owner's name, its completed count and status must all be shown.
        for (String text : new String[] {"The Fox and the Grapes", "小明", "Completed: 4", "Dubbing finished"}) {
            assertTrue(text, byText(history, text) != null);
        }
        tap(history, "Start dubbing");
        Activity dubbing = DubHost.next(history);
        assertTrue(dubbing instanceof DubingDetailAcitivity);
        assertEquals("v1001", dubbing.getIntent().getStringExtra("key_dub_id"));
        // Starting to dub from one's own record closes the history screen.
        assertTrue(history.isFinishing());
    }

    @Test
    public void anothersRecordSharesAndBeginsItsOriginalOfflineOnlyToasts() throws Exception {
        // Another user's record is reached through the first entry of the user list on the first
        // video's origin screen.
        Activity origin = BrowseScreensTest.originOfFirstVideo();
        ViewGroup users = origin.findViewById(R.id.dubing_video_user_list);
        // The user list fills asynchronously, so the test waits for its first row to have
        // children.
        assertTrue(DubHost.waitFor(() -> users.isShown() && ((ViewGroup) users.getChildAt(0)).getChildCount() > 0));
        ((ViewGroup) users.getChildAt(0)).getChildAt(0).performClick();
        Activity history = DubHost.next(origin);
        assertTrue(DubHost.waitFor(() -> byText(history, "Lily") != null && byText(history, "The Fox and the Grapes") != null));
        tap(history, "Share");
        assertTrue(DubHost.asked.get(0), DubHost.asked.get(0).startsWith("share "));
        tap(history, "Start dubbing");
        // On another user's record, begin opens the original video's origin screen rather than
        // dubbing.
        Activity original = DubHost.next(history);
        assertTrue(original instanceof DubingOriginDetailActivity);
        assertEquals("v1001", original.getIntent().getStringExtra("key_dub_id"));

        // Cleared so that the offline record's share can be shown to send nothing.
        DubHost.asked.clear();
        // r10 is an offline record: begin only shows the offline toast, and share neither starts
        // an activity nor asks the host.
        Activity offline = history("r10", DubHost.USER_ID);
        tap(offline, "Start dubbing");
        assertEquals("版权问题已下线，我们将尽快向版权方转达您的需求", ShadowToast.getTextOfLatestToast());
        tap(offline, "Share");
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertTrue(DubHost.asked.isEmpty());
    }

    @Test
    public void fiveADayAndThreeHundredInAllStopTheDubbing() throws Exception {
        // Each case is user id, record id and the dialog text expected: u1005 hits the five-a-day
        // limit, u3000 the limit of 300 in all.
        String[][] cases = {{"u1005", "r6", "You can dub 5 times a day. Try again tomorrow."},
                {"u3000", "r11", "The limit of 300 dubs is reached."}};
        for (String[] limit : cases) {
            Activity history = history(limit[1], limit[0]);
            tap(history, "Start dubbing");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing() && byText(dialog.getWindow().getDecorView(), limit[2]) != null);
            // Confirming only closes the dialog; the history screen stays open and no dubbing
            // screen is started.
            tap(dialog, "确定");
            assertTrue(!dialog.isShowing() && !history.isFinishing());
            assertNull(shadowOf(history).getNextStartedActivity());
        }
    }
}
