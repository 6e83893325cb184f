/*
 * Walks the homework screens in the order a user meets them, against the test host started before
 * each test. openUnit routes to the homework unit hw_unit_1 and waits for the selected card. From
 * it one test opens an uncompleted video's origin, answers its two dialogs, waits for the download
 * and begins dubbing. Another opens the completed video's history and checks its scored rows and
 * share. openUnit is shared with HomeworkRulesTest, and it needs the host started before it is
 * called.
 */
package com.sybelio.dub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.Views;
import com.sybelio.dub.manager.DubShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

/**
 * The homework unit, origin and history screens as a user goes through them: the homework route
 * opens the unit's videos, a card opens its homework origin detail (or a completed one its
 * history), and from there dubbing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkScreensTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /** The unit's three videos in a pager with dots; v1001 is done, so v1002 is selected. */
    @Test
    public void homeworkRouteShowsTheUnitFirstUncompletedSelected() throws Exception {
        DubingHomeworkAlbumDetailActivity album = openUnit();
        // Routing to the homework unit puts DubShareManager into homework mode and keeps the
        // homeworkId extra.
        assertTrue(DubShareManager.getInstance().isHomeworkMode());
        assertEquals("hw_unit_1", DubShareManager.getInstance().getHomeworkId());
        // There is one dot per video, so three dots for the unit's three videos.
        assertEquals(3, album.mllPointLayout.getChildCount());
        // v1001 is done, so the pager selects index 1 (v1002), and the selected dot is the
        // disabled one.
        assertEquals(1, album.mViewPager.getCurrentItem());
        assertFalse(album.mllPointLayout.getChildAt(1).isEnabled());
        assertTrue(album.mllPointLayout.getChildAt(0).isEnabled());
        // Views.card finds a page by its "Day N" label; index 1 is labelled "Day 2".
        assertEquals("The Lion and the Mouse", Views.text(Views.card(album.mViewPager, "Day 2"), R.id.dubing_video_title));
        // The status badge is only checked on the completed first video.
        assertEquals(View.VISIBLE, Views.card(album.mViewPager, "Day 1").findViewById(R.id.dubing_album_item_status).getVisibility());
    }

    /** The homework origin: v1002 passed in, its knowledge shown, both dialogs, resources then play, begin. */
    @Test
    public void homeworkOriginDownloadsThenPlaysAndBeginsDubbing() throws Exception {
        DubingHomeworkAlbumDetailActivity album = openUnit();
        // Faking a full files directory makes the origin screen ask about storage as well as
        // mobile data.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100, 0, 0);
        Views.card(album.mViewPager, "Day 2").findViewById(R.id.dubing_voice_btn).performClick();
        DubingHomeworkOriginDetailActivity origin = (DubingHomeworkOriginDetailActivity) DubHost.next(album);
        assertEquals("The Lion and the Mouse", origin.mtvDubName.getText().toString());
        String knowledge = Views.texts(origin.mDubbingHomeworkKnowledgeView);
        assertTrue(knowledge, knowledge.contains("lion  mouse  net  free") && knowledge.contains("One day I will help you."));
        // Begin stays unclickable until the resources are on disk.
        assertFalse(origin.mBtnBegin.isClickable());

        // The mobile-data dialog is shown first and the storage dialog over it, so the storage
        // dialog is answered first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        Dialog wifi = dialogs.get(0);
        Dialog storage = dialogs.get(1);
        assertTrue(Views.texts(storage.getWindow().getDecorView()).contains(origin.getString(R.string.dubing_dialog_sd_info)));
        Views.tap(storage, origin.getString(R.string.core_dialog_ok));
        assertTrue(Views.texts(wifi.getWindow().getDecorView()).contains(origin.getString(R.string.dubing_check_wifi)));
        wifi.findViewById(R.id.dubing_btn_text_ok).performClick();
        assertFalse(wifi.isShowing());

        // Downloading ends on another thread; once begin turns clickable, the audio and video are
        // in files/dubing/resource/v1002 and the player has the local video.
        assertTrue(DubHost.waitFor(() -> origin.mBtnBegin.isClickable()));
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dubing/resource/v1002");
        assertTrue(new File(folder, "v1002.m4a").isFile());
        assertEquals("file://" + new File(folder, "v1002.mp4").getAbsolutePath(), origin.mDubingVideoPlayerView.url);
        assertTrue(origin.mDubingVideoPlayerView.currentState == 1 || origin.mDubingVideoPlayerView.currentState == 2);

        origin.mBtnBegin.performClick();
        // Begin starts the homework dubbing screen with the dub id as key_dub_id.
        Intent dubbing = shadowOf(origin).getNextStartedActivity();
        assertEquals(DubingHomeworkDetailActivity.class.getName(), dubbing.getComponent().getClassName());
        assertEquals("v1002", dubbing.getStringExtra("key_dub_id"));
    }

    /** The homework history: the completed v1001's sentences with stars from its saved scores, its video, share. */
    @Test
    public void homeworkHistoryShowsScoredSentencesPlaysAndShares() throws Exception {
        DubingHomeworkAlbumDetailActivity album = openUnit();
        Views.card(album.mViewPager, "Day 1").findViewById(R.id.dubing_voice_btn).performClick();
        DubingHomeworkMyHistoryDetialActivity history = (DubingHomeworkMyHistoryDetialActivity) DubHost.next(album);
        // A non-empty videoUrl marks the history's load as done.
        assertTrue(DubHost.waitFor(() -> history.videoUrl != null && !history.videoUrl.isEmpty()));
        assertEquals(View.VISIBLE, history.mRecyclerView.getVisibility());
        // Four sentence rows plus one further item.
        assertEquals(4 + 1, history.historyAdapter.getItemCount());
        // Rows carry their position as tag, so this finds the bound first sentence.
        View first = history.mRecyclerView.findViewWithTag(0);
        assertEquals("One hot summer day, a fox was walking in an orchard.", Views.text(first, R.id.parent_dub_record_text_content));
        // The star rating comes from the score saved for that sentence.
        assertEquals(3f, ((RatingBar) first.findViewById(R.id.dubbing_course_stars)).getRating(), 0f);
        // The RecyclerView binds only rows near the screen, so row 3 must be scrolled to before
        // its tag can be found.
        history.mRecyclerView.scrollToPosition(3);
        assertTrue(DubHost.waitFor(() -> history.mRecyclerView.findViewWithTag(3) != null));
        View last = history.mRecyclerView.findViewWithTag(3);
        // The read-count label puts the row's number over the total, here 4 of 4.
        assertEquals("4/4句", Views.text(last, R.id.parent_dub_read_num));
        assertEquals(2f, ((RatingBar) last.findViewById(R.id.dubbing_course_stars)).getRating(), 0f);
        // The history plays its video from a local file URL.
        assertTrue(history.mDubingVideoPlayerView.url.endsWith(".mp4") && history.mDubingVideoPlayerView.url.startsWith("file://"));

        history.mRecyclerHistoryShareBtn.performClick();
        // Sharing is recorded by the host as "share " followed by the video's media URL.
        assertTrue(DubHost.asked.toString(), DubHost.asked.get(0).startsWith("share ") && DubHost.asked.get(0).endsWith("/media/v1001.mp4"));
    }

    /** The homework route with these extras (the unit hw_unit_1 when none), once the selected card is there. */
    static DubingHomeworkAlbumDetailActivity openUnit(String... extras) throws Exception {
        // Extras come as key/value pairs; with none, the unit hw_unit_1 with resource host is
        // opened.
        DubingHomeworkAlbumDetailActivity album = (DubingHomeworkAlbumDetailActivity) DubHost.route("homework",
                extras.length > 0 ? extras : new String[] {"homeworkId", "hw_unit_1", "resource", "host"});
        // The selected card's label is "Day " + (index + 1), so with v1001 done this waits for
        // "Day 2".
        assertTrue(DubHost.waitFor(() -> album.mViewPager.getAdapter().getCount() > 0 && Views.card(album.mViewPager, "Day " + (album.mViewPager.getCurrentItem() + 1)) != null));
        return album;
    }
}
