package com.sybelio.dub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sybelio.backend.DubBackendServer;
import com.sybelio.dub.activity.DubingRouterActivity;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host app's part, for the tests and the start command: starts the backend stand-in on
 * loopback and points the API at it, hands in what a host hands in (user, unit ids, the share and
 * homework-finish callbacks and the page opener, which only record what they were asked), gives
 * the device free storage, and launches the plug-in through DubingRouterActivity.
 */
public final class DubHost {
    public static final String USER_ID = "u1001";
    /** What the plug-in asked of the host, one line per call. */
    public static final List<String> asked = new ArrayList<>();

    private static DubBackendServer server;
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    private DubHost() {
    }

    /** A fresh server and host state; call from a test's @Before. */
    public static String start() throws Exception {
        stop();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        server = new DubBackendServer();
        String baseUrl = server.start(0);
        DubRequestSender.setBaseUrl(baseUrl);
        asked.clear();
        DubShareManager share = DubShareManager.getInstance();
        share.clear();
        share.setUserId(USER_ID);
        share.setCourseId("course_en3");
        share.setTextbookId("tb_en3a");
        share.setUnitId("unit_1");
        share.setSubjectId("english");
        share.setShareListener((activity, title, content, url, image) -> asked.add("share " + title + " " + url));
        share.setDubCallback((activity, params) -> asked.add("homeworkFinish " + (params == null ? null : params.getParams())));
        share.setPageOpener((context, path) -> asked.add("openPage " + path));
        return baseUrl;
    }

    public static void stop() {
        // Runs what the test left due, e.g. ButterKnife's re-enabling of clicks after a debounced
        // click (a static flag that would otherwise stay off for the next test).
        shadowOf(Looper.getMainLooper()).idle();
        // Closes the screens the test opened, so that none of them (their event listeners, the
        // shared player, a recording) reaches into the next test.
        for (int i = shown.size() - 1; i >= 0; i--) {
            try {
                shown.get(i).close();
            } catch (RuntimeException ignored) {
            }
        }
        shown.clear();
        // The shared player is released while its playback thread still runs: a later test's
        // player would otherwise wait for it forever.
        JCVideoPlayer.releaseAllVideos();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the router with these extras as a host would, and answers the screen it opened. */
    public static Activity route(String fromWhere, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubingRouterActivity.class);
        intent.putExtra("from_where", fromWhere);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity router = Robolectric.buildActivity(DubingRouterActivity.class, intent).setup().get();
        return next(router);
    }

    /** Creates and shows the screen that this one started last (null when it started none). */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started).setup();
        shown.add(screen);
        return screen.get();
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }
}
