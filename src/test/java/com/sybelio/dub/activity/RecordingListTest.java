/*
 * Tests the recording list reached from the channel screen's "My recordings" header. The first
 * test covers its tab counts, publishing and opening a row's detail. The second covers paging by
 * pulling up until the host has no more. The third covers first pages that come back without data
 * or after the user has left. The fourth covers deleting selected records. Earlier dubs are added
 * by sending submit requests through DubHost. The last tests point DubRequestSender at local HTTP
 * servers that hold or count answers, which shows how many first-page requests are made and
 * whether late answers reach a closed screen. The helpers list and pullUp reach the tab fragments'
 * lists and drive them with touch events.
 */
package com.sybelio.dub.activity;

import static com.sybelio.dub.Views.byText;
import static com.sybelio.dub.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.SubmitHomeworkRequest;
import com.sybelio.dub.view.DubingVoiceListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The recording list, opened from the channel list's header, its paging and delete, and
 * first pages that answer without data or after the user has left.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    static Activity openList() throws Exception {
        Activity channel = DubHost.route("channel");
        // The header entry appears only after the channel list has loaded.
        assertTrue(DubHost.waitFor(() -> byText(channel, "My recordings") != null));
        tap(channel, "My recordings");
        return DubHost.next(channel);
    }

    /** The row that shows this video name. */
    private static DubingVoiceListItemView row(Activity screen, String videoName) {
        View view = byText(screen, videoName);
        while (!(view instanceof DubingVoiceListItemView)) {
            view = (View) view.getParent();
        }
        return (DubingVoiceListItemView) view;
    }

    @Test
    public void tabsWithCountsPublishAndARowsDetail() throws Exception {
        Activity screen = openList();
        // At the start the user has one published and one unpublished recording, and the tab
        // labels carry these counts.
        assertTrue(DubHost.waitFor(() -> byText(screen, "Published (1)") != null && byText(screen, "Unpublished (1)") != null));
        assertNotNull(byText(screen, "The Fox and the Grapes"));

        tap(screen, "Unpublished (1)");
        // Publishing moves the recording between tabs, so the counts become 2 and 0 and a toast
        // confirms it.
        row(screen, "The Lion and the Mouse").mbtnPublish.performClick();
        assertTrue(DubHost.waitFor(() -> byText(screen, "Published (2)") != null && byText(screen, "Unpublished (0)") != null));
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        // Opening the list again shows that the new counts come from the server, not only from the
        // screen's own state.
        screen.finish();
        Activity again = openList();
        assertTrue(DubHost.waitFor(() -> byText(again, "Published (2)") != null && byText(again, "Unpublished (0)") != null));

        // Tapping a row opens that recording's history detail.
        row(again, "The Lion and the Mouse").performClick();
        Activity detail = DubHost.next(again);
        assertTrue(detail instanceof DubingMyHistoryDetialActivity);
        assertTrue(DubHost.waitFor(() -> byText(detail, "The Lion and the Mouse") != null));
    }

    /** The list of the tab at this index (0 published, 1 unpublished). */
    private static ListView list(Activity screen, int tab) {
        // The fragment index is the tab index; the list is the first child of its pull-to-refresh
        // layout.
        View page = ((DubingVoiceListActivity) screen).getSupportFragmentManager().getFragments().get(tab).getView();
        return (ListView) ((ViewGroup) page.findViewById(R.id.dubing_history_pull_to_refresh_layout)).getChildAt(0);
    }

    /** The user's finger pulls the list up from its end. */
    private static void pullUp(ListView list) throws Exception {
        // The list is first brought to its end, because the pull only loads more once the list
        // cannot scroll further down.
        list.setSelection(list.getCount() - 1);
        DubHost.waitFor(() -> !list.canScrollVertically(1));
        View pull = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 600 and lifts at y 200, a 400-pixel upward drag over 200 ms.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** The user's earlier dubs: saves of these videos (unpublished). */
    private static void save(String... dubIds) throws Exception {
        for (String dubId : dubIds) {
            // Each submit adds one unpublished recording for the test user.
            DubHost.send(new SubmitHomeworkRequest(dubId, "http://127.0.0.1/v.mp4", DubHost.USER_ID, 0));
        }
    }

    @Test
    public void pagesLoadUntilTheEndOfTheList() throws Exception {
        // Ten saves plus the one existing unpublished recording make 11.
        save("v1003", "v1003", "v1003", "v1003", "v1003", "v1003", "v1003", "v1003", "v1003", "v1003");
        Activity screen = openList();
        assertTrue(DubHost.waitFor(() -> byText(screen, "Unpublished (11)") != null));
        tap(screen, "Unpublished (11)");
        ListView list = list(screen, 1);
        // The first page holds 10 records; getCount counts one item more than the records.
        assertTrue(DubHost.waitFor(() -> list.getCount() == 1 + 10));
        // The first pull loads the last record: 11 records.
        pullUp(list);
        assertTrue(DubHost.waitFor(() -> list.getCount() == 1 + 11));
        // The second pull gets nothing back and shows the end-of-list toast.
        pullUp(list);
        assertTrue(DubHost.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast())));
        // The wave is the pull layout's second child.
        View wave = ((ViewGroup) list.getParent()).getChildAt(1);
        // Once the end is reached, a further pull neither shows the wave nor adds rows.
        pullUp(list);
        assertEquals(View.GONE, wave.getVisibility());
        assertEquals(1 + 11, list.getCount());

        // the wave's redraw thread, started by its first draw, ends when the screen closes
        wave.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(1, waveThreads());
        // The short sleep gives the redraw thread time to end after the screen closes.
        DubHost.stop();
        Thread.sleep(100);
        assertEquals(0, waveThreads());
    }

    private static long waveThreads() {
        // Counts live threads whose class is named RefreshThread, whatever their package.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getSimpleName().equals("RefreshThread")).count();
    }

    /** A server on loopback that answers every request with this body once the gate is open, and counts its answers. */
    private static HttpServer answering(String body, CountDownLatch gate, AtomicInteger answered) throws Exception {
        // Port 0 takes a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so answers held at the gate do not
        // block one another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                // A latch of 0 returns at once; a latch of 1 holds every answer until countDown.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The count rises only after the answer is sent and the exchange closed.
            answered.incrementAndGet();
        });
        server.start();
        return server;
    }

    @Test
    public void firstPagesWithoutDataOrAnsweredAfterLeavingKeepTheListWhole() throws Exception {
        Activity channel = DubHost.route("channel");
        assertTrue(DubHost.waitFor(() -> byText(channel, "My recordings") != null));
        AtomicInteger answered = new AtomicInteger();
        // The body has a result but no data; both tabs' first pages ask, so two answers are
        // awaited.
        HttpServer noData = answering("{\"result\":\"success\"}", new CountDownLatch(0), answered);
        // Every request from here on goes to this server instead of the host.
        DubRequestSender.setBaseUrl("http://127.0.0.1:" + noData.getAddress().getPort());
        tap(channel, "My recordings");
        Activity screen = DubHost.next(channel);
        // Without data the list shows its empty text, and the counts read 0.
        assertTrue(DubHost.waitFor(() -> answered.get() == 2 && byText(screen, "No recordings yet") != null));
        assertNotNull(byText(screen, "Published (0)"));
        noData.stop(0);

        // the user leaves before the (empty) first pages answer
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger late = new AtomicInteger();
        HttpServer slow = answering("{\"result\":\"success\",\"data\":{\"voiceList\":[],\"publishedCount\":0,\"unpublishedCount\":0}}", gate, late);
        DubRequestSender.setBaseUrl("http://127.0.0.1:" + slow.getAddress().getPort());
        tap(channel, "My recordings");
        DubHost.next(channel);
        DubHost.stop();
        gate.countDown();
        assertTrue(DubHost.waitFor(() -> late.get() == 2));
        // The sleep lets the late answers post their callbacks, and idling the main looper runs
        // them on the closed screen; the test passes if nothing throws.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        slow.stop(0);
    }

    @Test
    public void deleteRemovesTheSelectedRecords() throws Exception {
        // Two saves plus the existing unpublished recording make 3.
        save("v1003", "v1004");
        Activity screen = openList();
        assertTrue(DubHost.waitFor(() -> byText(screen, "Unpublished (3)") != null));
        tap(screen, "Unpublished (3)");
        // Edit mode turns the Edit label into Cancel and lets taps select rows.
        tap(screen, "Edit");
        assertTrue(DubHost.waitFor(() -> byText(screen, "Cancel") != null));
        row(screen, "The Tortoise and the Hare").performClick();
        row(screen, "The Lion and the Mouse").performClick();
        // The delete label counts the selected rows, here 2.
        tap(screen, "Delete (2)");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        tap(confirm, "确定");
        // After deleting, one unpublished recording is left and edit mode has ended.
        assertTrue(DubHost.waitFor(() -> byText(screen, "Unpublished (1)") != null && byText(screen, "Edit") != null));
        assertNull(byText(screen, "The Lion and the Mouse"));
        screen.finish();
        Activity again = openList();
        // Both tabs' first pages have answered, so no answer reaches the next test's closed screen.
        assertTrue(DubHost.waitFor(() -> byText(again, "Unpublished (1)") != null && byText(again, "Published (1)") != null));
        assertNotNull(byText(again, "The Three Little Pigs"));
    }
}
