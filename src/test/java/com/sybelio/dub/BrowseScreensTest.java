/*
 * Walks the browsing screens as a user would, each test starting at the router with DubHost.route
 * and following each started screen with DubHost.next. The static helpers fables,
 * originOfFirstVideo, channelGrid and grid are shared with BrowseRulesTest. Each helper waits
 * until its screen's data has loaded before returning. Failed loads are caused by pointing
 * DubRequestSender at an address where nothing answers. The API is then pointed back at the real
 * base URL and the error view is clicked to retry.
 */
package com.sybelio.dub;

import static com.sybelio.dub.DubHost.next;
import static com.sybelio.dub.DubHost.route;
import static com.sybelio.dub.DubHost.started;
import static com.sybelio.dub.DubHost.waitFor;
import static com.sybelio.dub.Views.card;
import static com.sybelio.dub.Views.click;
import static com.sybelio.dub.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sybelio.dub.activity.DubingAlbumDetailActivity;
import com.sybelio.dub.activity.DubingAlbumListActivity;
import com.sybelio.dub.activity.DubingChannelListActivity;
import com.sybelio.dub.activity.DubingDetailAcitivity;
import com.sybelio.dub.activity.DubingMyHistoryDetialActivity;
import com.sybelio.dub.activity.DubingOriginDetailActivity;
import com.sybelio.dub.activity.DubingVoiceListActivity;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.bean.ChannelCategoryBean;
import com.sybelio.dub.bean.LevelData;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.utils.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The browsing screens (channel list, album list, album detail, origin detail) as a user goes
 * through them, from the router, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    /**
     * Holds the URL returned by DubHost.start, so a test can point the API back at the server
     * after making a load fail.
     */
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /** The album detail that fables() opened last. */
    public static Activity albumDetail;

    /** The album route to album a101 (three videos), once its videos are there. */
    static Activity fables() throws Exception {
        // The extras arrive as key/value pairs (albumId a101, albumName Fables). The helper waits
        // for all three video pages.
        Activity detail = albumDetail = route("album", "albumId", "a101", "albumName", "Fables");
        ViewPager pager = detail.findViewById(R.id.dubing_videolist_viewpager);
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 3));
        return detail;
    }

    /** The origin detail of the first video of album a101, reached from the album route. */
    public static Activity originOfFirstVideo() throws Exception {
        Activity detail = fables();
        ViewPager pager = detail.findViewById(R.id.dubing_videolist_viewpager);
        // Index 0 is selected explicitly, because for the default user the pager opens on index 2.
        pager.setCurrentItem(0);
        // The card is looked up by text until the page has a view. Before that, card() returns
        // null.
        assertTrue(waitFor(() -> card(pager, "Day 1") != null));
        click(card(pager, "Day 1").findViewById(R.id.dubing_voice_btn));
        Activity origin = next(detail);
        // The origin screen is only returned once its scroll view is visible, that is, once its
        // data has loaded.
        assertTrue(waitFor(() -> origin.findViewById(R.id.dubing_origin_scrollview).getVisibility() == View.VISIBLE));
        return origin;
    }

    /** The channel route's grid, once the channels are there. */
    static GridView channelGrid() throws Exception {
        Activity channels = route("channel");
        GridView grid = channels.findViewById(R.id.dubing_channel_list_view);
        // Waiting for a non-empty adapter makes callers see the grid after the catalogue has
        // loaded, not the empty grid of the first frame.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > 0));
        return grid;
    }

    @Test
    public void channelRouteStoresTheStateAndOpensTheChannelList() throws Exception {
        DubShareManager.getInstance().setFromHomework(true); // left by an earlier homework route
        // The extras come in pairs. The one asserted on is s_current_name, which the router stores
        // in DubShareManager as the current name.
        Activity channels = route("channel", "resource", "host", "s_current_id", "cur1", "s_current_name", "Ming");
        assertTrue(channels instanceof DubingChannelListActivity);
        assertEquals("Ming", DubShareManager.getInstance().getCurrentName());
        assertFalse(DubShareManager.getInstance().isHomeworkMode());
    }

    @Test
    public void channelListOpensAlbumsRecordingsGuideAndRetries() throws Exception {
        // Points the API at an address where nothing answers, so the first channel load fails and
        // the error view appears.
        DubRequestSender.setBaseUrl("http://127.0.0.1:9");
        Activity channels = route("channel", "resource", "host");
        View error = channels.findViewById(R.id.error_view);
        GridView grid = channels.findViewById(R.id.dubing_channel_list_view);
        // The error view must show a non-empty message in its second child and leave the grid
        // empty.
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 0
                && !"".equals(((TextView) ((ViewGroup) error).getChildAt(1)).getText().toString())));

        DubRequestSender.setBaseUrl(baseUrl);
        // Clicking the error view retries. With the real URL restored, the retry gives three
        // channels plus a placeholder cell, four in all.
        click(error);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 4));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("type_none", ((ChannelCategoryBean) grid.getAdapter().getItem(3)).getType());

        // getView builds a fresh cell from the adapter's current state. Calling it again after the
        // click shows whether the "new" mark was cleared.
        View firstCell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, firstCell.findViewById(R.id.dubing_channel_item_new).getVisibility());
        grid.performItemClick(null, 0, 0);
        // getNextStartedActivity takes the intent off the queue. So the started() check below sees
        // only what later clicks start.
        Intent albums = shadowOf(channels).getNextStartedActivity();
        assertEquals(DubingAlbumListActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals("c1", albums.getStringExtra("key_category_id"));
        firstCell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.GONE, firstCell.findViewById(R.id.dubing_channel_item_new).getVisibility());

        // The cell at position 2 starts no screen, unlike the cell at position 0.
        grid.performItemClick(null, 2, 2);
        assertNull(started(channels));

        ViewGroup header = channels.findViewById(R.id.dubing_header);
        // The header's children are addressed by position: child 2 opens the recordings list and
        // child 0 closes the screen.
        click(header.getChildAt(2));
        assertEquals(DubingVoiceListActivity.class, started(channels));

        click(channels.findViewById(R.id.dubing_channel_strategy));
        // The guide is opened through the host's page opener, which only records the path in
        // DubHost.asked.
        assertTrue(DubHost.asked.contains("openPage /view/mobile/parent/dubbing/strategy.vpage"));

        click(header.getChildAt(0));
        assertTrue(channels.isFinishing());
    }

    @Test
    public void albumListShowsLevelsAlbumsAndOpensAnAlbum() throws Exception {
        GridView channelGrid = channelGrid();
        channelGrid.performItemClick(null, 0, 0);
        Activity albums = next((Activity) channelGrid.getContext());

        ViewPager pager = albums.findViewById(R.id.dubing_albumlist_viewpager);
        // The tab view's first child holds one view per level tab, so its child count is the tab
        // count.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) albums.findViewById(R.id.dubing_albumlist_tab)).getChildAt(0);
        assertTrue(waitFor(() -> tabs.getChildCount() == 2));
        // The first tab's label is compared with the literal as the screen shows it.
        assertEquals("一级", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        // Level 1 is on page 0 and lists two albums.
        assertTrue(waitFor(() -> grid(albums, 1) != null && grid(albums, 1).getAdapter().getCount() == 2));

        tabs.getChildAt(1).performClick();
        assertTrue(waitFor(() -> pager.getCurrentItem() == 1));
        // Clicking the second tab stores level 2 for category c1. That is the value
        // BrowseRulesTest's albumPager writes to select a tab.
        assertEquals(2, SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_current_level_c1", 0));
        assertTrue(waitFor(() -> grid(albums, 2) != null && grid(albums, 2).getAdapter().getCount() == 1));

        GridView level1 = grid(albums, 1);
        level1.performItemClick(null, 0, 0);
        // Level 1's first album opens the album detail with both the album id and the category id.
        Intent detail = shadowOf(albums).getNextStartedActivity();
        assertEquals(DubingAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a101", detail.getStringExtra("key_album_id"));
        assertEquals("c1", detail.getStringExtra("key_category_id"));
    }

    /** The album grid of the page of the given level, once its fragment has a view. */
    static GridView grid(Activity albums, int level) {
        // The pager's fragments are matched by the level in their arguments rather than by
        // position. Pages without a view yet are skipped, so a null return means "not yet" and
        // callers wait on it.
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) albums).getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && ((LevelData) page.getArguments().getSerializable("key_level_data")).getLevel() == level) {
                return page.getView().findViewById(R.id.dubing_album_list_view);
            }
        }
        return null;
    }

    @Test
    public void albumDetailRetriesSelectsFirstUnfinishedAndOpensTheOrigin() throws Exception {
        DubRequestSender.setBaseUrl("http://127.0.0.1:9");
        Activity detail = route("album", "albumId", "a101", "albumName", "Fables");
        ViewGroup error = detail.findViewById(R.id.error_view);
        // After the failed load, the error view shows the load-failed string in its second child
        // and has its third child visible.
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE
                && detail.getString(R.string.core_error_load_failed).equals(((TextView) error.getChildAt(1)).getText().toString())));
        assertEquals(View.VISIBLE, error.getChildAt(2).getVisibility());
        DubRequestSender.setBaseUrl(baseUrl);
        click(error);
        ViewPager pager = detail.findViewById(R.id.dubing_videolist_viewpager);
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 3));

        // After the retry, the default user u1001 lands on index 2 of the three videos. The point
        // layout has one child per video.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.dubing_point_layout)).getChildCount());
        View closed = card(pager, "Day 3");
        // The Day 3 card hides its voice button. Its open button only shows a tip toast and starts
        // nothing.
        assertEquals(View.GONE, closed.findViewById(R.id.dubing_voice_btn).getVisibility());
        click(closed.findViewById(R.id.dubing_open_btn));
        assertEquals(detail.getString(R.string.dubing_open_btn_click_tip), ShadowToast.getTextOfLatestToast());
        assertNull(started(detail));

        click(card(pager, "Day 2").findViewById(R.id.dubing_voice_btn));
        Intent origin = shadowOf(detail).getNextStartedActivity();
        assertEquals(DubingOriginDetailActivity.class.getName(), origin.getComponent().getClassName());
        // The Day 2 card opens the origin detail of video v1002, while Day 1 leads to v1001.
        assertEquals("v1002", origin.getStringExtra("key_dub_id"));
    }

    @Test
    public void originDetailShowsTheVideoAndLeadsToDubbingAndRecords() throws Exception {
        Activity origin = originOfFirstVideo();
        assertEquals("The Fox and the Grapes", text(origin, R.id.dubing_video_name_text));
        assertTrue(text(origin, R.id.dubing_origin_summary).startsWith("狐狸"));
        assertEquals("4 key words, 1 key sentences", text(origin, R.id.dubing_origin_topic_text));
        assertEquals("4 people dubbed this", text(origin, R.id.dubing_origin_user_title));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Agreeing in the Wi-Fi dialog lets the player load: its url becomes a local file URL.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_ok));
        JCVideoPlayer player = origin.findViewById(R.id.dubing_origin_videoplayer);
        assertTrue(waitFor(() -> player.url != null && player.url.startsWith("file:")));

        click(origin.findViewById(R.id.dubing_origin_check));
        // The check button opens a dialog whose texts include a key word followed by a line break.
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("grapes\n"));

        click(origin.findViewById(R.id.dubing_origin_share_btn));
        // Sharing goes through the host's share listener, which records a line starting with
        // "share ".
        assertTrue(DubHost.asked.get(DubHost.asked.size() - 1).startsWith("share "));

        click(origin.findViewById(R.id.dubing_begin_dubing_btn));
        Intent dubbing = shadowOf(origin).getNextStartedActivity();
        assertEquals(DubingDetailAcitivity.class.getName(), dubbing.getComponent().getClassName());
        assertEquals("v1001", dubbing.getStringExtra("key_dub_id"));

        ViewGroup users = (ViewGroup) ((ViewGroup) origin.findViewById(R.id.dubing_video_user_list)).getChildAt(0);
        click(users.getChildAt(0));
        Intent history = shadowOf(origin).getNextStartedActivity();
        assertEquals(DubingMyHistoryDetialActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("r1", history.getStringExtra("key_history_dub_id"));
        // The extra defaults to true when it is read here, so a false result shows the screen put
        // false in explicitly.
        assertFalse(history.getBooleanExtra("key_history_is_click", true));
    }
}
