/*
 * Checks the rules behind the channel grid, the album tabs, video selection, the arrows, the dub
 * limit and the Wi-Fi prompt, each test opening screens through BrowseScreensTest's helpers.
 * DubHost.start runs before each test and DubHost.stop after it. Tests that need other data change
 * it before opening a screen: a rewritten catalogue file, a stored level, another user id, or a
 * Wi-Fi connection.
 */
package com.sybelio.dub;

import static com.sybelio.dub.BrowseScreensTest.channelGrid;
import static com.sybelio.dub.BrowseScreensTest.fables;
import static com.sybelio.dub.BrowseScreensTest.originOfFirstVideo;
import static com.sybelio.dub.DubHost.started;
import static com.sybelio.dub.DubHost.waitFor;
import static com.sybelio.dub.Views.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sybelio.dub.bean.ChannelCategoryBean;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.utils.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The rules the channel, album and origin screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
        // The catalogue path is a JVM-wide property, so it is cleared here, or every later test
        // would read the rewritten catalogue.
        System.clearProperty("dub.backend.catalogue");
    }

    @Test
    public void anEvenChannelCountGetsNoPlaceholder() throws Exception {
        // The stock catalogue yields four grid cells, the last of type "type_none" (see
        // channelListOpensAlbumsRecordingsGuideAndRetries). Removing the channel at index 2 leaves
        // two channels, which must give exactly two cells and no padding cell.
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        catalogue.getAsJsonArray("channels").remove(2);
        // The file goes under target; deleteOnExit removes it only when the JVM ends, not after
        // this test.
        File even = File.createTempFile("catalogue", ".json", new File("target"));
        even.deleteOnExit();
        Files.write(even.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("dub.backend.catalogue", even.getPath());
        // start is called a second time, after the property is set. It stops the server from setUp
        // and makes a new one while the property is in place.
        DubHost.start();
        GridView grid = channelGrid();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("type_data", ((ChannelCategoryBean) grid.getAdapter().getItem(1)).getType());
    }

    /**
     * Opens the album list of the first channel (category c1) and waits for its two level pages.
     * When storedLevel is given, it is first saved as the level for c1, under the key the album
     * list writes when a tab is clicked.
     */
    private static ViewPager albumPager(String storedLevel) throws Exception {
        if (storedLevel != null) {
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_current_level_c1", Integer.parseInt(storedLevel));
        }
        GridView grid = channelGrid();
        grid.performItemClick(null, 0, 0);
        Activity albums = DubHost.next((Activity) grid.getContext());
        ViewPager pager = albums.findViewById(R.id.dubing_albumlist_viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        return pager;
    }

    @Test
    public void theStoredLevelPicksTheTabElseTheServersLevel() throws Exception {
        // A stored level of 2 selects page index 1, the second tab. Once the preferences are
        // cleared nothing is stored, and the selection falls back to page 0. Both calls share the
        // one server from setUp.
        assertEquals(1, albumPager("2").getCurrentItem());
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preferences_set", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(0, albumPager(null).getCurrentItem());
    }

    /**
     * The user id is set before fables() opens the album, so the album's videos load for that
     * user.
     */
    private static Activity albumDetail(String userId) throws Exception {
        DubShareManager.getInstance().setUserId(userId);
        return fables();
    }

    private static int selected(Activity detail) {
        return ((ViewPager) detail.findViewById(R.id.dubing_videolist_viewpager)).getCurrentItem();
    }

    @Test
    public void theFirstVideoIsSelectedWhenItIsUnfinishedOrAllAreFinished() throws Exception {
        // For both users the pager opens on index 0. For the default user u1001 it opens on index
        // 2 (see arrowsHideAtTheEnds).
        assertEquals(0, selected(albumDetail("u1005")));
        assertEquals(0, selected(albumDetail("u2003")));
    }

    @Test
    public void arrowsHideAtTheEnds() throws Exception {
        // User u1001 starts on the last of three videos, index 2. So at first the right arrow is
        // hidden and the left one shown.
        Activity detail = albumDetail("u1001");
        View left = detail.findViewById(R.id.dubing_video_left_arrow);
        View right = detail.findViewById(R.id.dubing_video_right_arrow);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        // The left arrow steps to the lower index: 2 to 1 shows both arrows, and 1 to 0 hides the
        // left one.
        click(left);
        assertEquals(1, selected(detail));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        click(left);
        assertEquals(0, selected(detail));
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void atThreeHundredDubsBeginShowsTheLimitInsteadOfDubbing() throws Exception {
        DubShareManager.getInstance().setUserId("u3000");
        Activity origin = originOfFirstVideo();
        // Opening the origin screen off Wi-Fi already shows the Wi-Fi dialog. It is kept so the
        // assertion below can prove that the limit dialog is a new one.
        Dialog wifi = ShadowDialog.getLatestDialog();
        click(origin.findViewById(R.id.dubing_begin_dubing_btn));
        // No screen was started, so the click did not lead to dubbing.
        assertNull(started(origin));
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit != wifi && limit.isShowing());
        assertTrue(Views.texts(limit.getWindow().getDecorView()).contains("The limit of 300 dubs is reached."));
    }

    @Test
    public void offWifiTheVideoWaitsForConsentAndCancelLeavesOnWifiItLoadsAtOnce() throws Exception {
        Activity origin = originOfFirstVideo();
        Dialog wifiDialog = ShadowDialog.getLatestDialog();
        assertTrue(wifiDialog.isShowing());
        JCVideoPlayer player = origin.findViewById(R.id.dubing_origin_videoplayer);
        // The half second of real time plus one looper pass give the player a chance to load. Its
        // url must still be empty while the dialog waits for an answer.
        Thread.sleep(500);
        waitFor(() -> true);
        assertTrue(player.url == null || player.url.isEmpty());
        click(wifiDialog.findViewById(R.id.dubing_btn_text_no));
        assertTrue(origin.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected Wi-Fi network, so the next origin screen skips
        // the prompt.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity onWifi = originOfFirstVideo();
        // The latest dialog is still the one from the first visit, which shows that no new dialog
        // opened on Wi-Fi.
        assertTrue(wifiDialog == ShadowDialog.getLatestDialog());
        JCVideoPlayer wifiPlayer = onWifi.findViewById(R.id.dubing_origin_videoplayer);
        assertTrue(waitFor(() -> wifiPlayer.url != null && wifiPlayer.url.startsWith("file:")));
    }
}
