/*
 * Does the host app's part for the tests and DubStart. start resets everything: it runs stop,
 * starts a fresh DubBackendServer, points DubRequestSender at it, and fills DubShareManager with
 * fixed ids and recording callbacks. route launches DubingRouterActivity, and next turns each
 * started intent into a created screen. Those screens are kept in shown so that stop can close
 * them. waitFor drives Robolectric's main looper while background requests complete, and every
 * other helper waits through it.
 */
package com.sybelio.dub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sybelio.backend.DubBackendServer;
import com.sybelio.dub.activity.DubingRouterActivity;
import com.sybelio.dub.api.DubRequest;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host app's part, for the tests and the start command: starts the backend stand-in on
 * loopback and points the API at it, hands in what a host hands in (user, unit ids, the share and
 * homework-finish callbacks and the page opener, which only record what they were asked), gives
 * the device free storage, and launches the plug-in through DubingRouterActivity.
 */
public final class DubHost {
    /**
     * The default user for every test. Tests that need another user call setUserId after start.
     */
    public static final String USER_ID = "u1001";
    /** What the plug-in asked of the host, one line per call. */
    public static final List<String> asked = new ArrayList<>();

    /**
     * The server from the last start, or null once stop has run.
     */
    private static DubBackendServer server;
    /**
     * The controllers of the screens next created, in creation order. stop closes them in reverse.
     */
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    private DubHost() {
    }

    /** A fresh server and host state; call from a test's @Before. */
    public static String start() throws Exception {
        // Calling stop first makes a second start within one test (as in BrowseRulesTest) close
        // the earlier screens and server before anything new is made.
        stop();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Registers the app's files directory with 2^20 blocks, 2^19 of them free and available,
        // so storage checks see free space.
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        server = new DubBackendServer();
        String baseUrl = server.start(0);
        DubRequestSender.setBaseUrl(baseUrl);
        asked.clear();
        DubShareManager share = DubShareManager.getInstance();
        // The singleton outlives each test, so it is cleared before the fixed host values are set.
        share.clear();
        share.setUserId(USER_ID);
        share.setCourseId("course_en3");
        share.setTextbookId("tb_en3a");
        share.setUnitId("unit_1");
        share.setSubjectId("english");
        // Each callback only appends a line to asked. Tests assert on those lines, for example
        // "share <title> <url>" or "openPage <path>".
        share.setShareListener((activity, title, content, url, image) -> asked.add("share " + title + " " + url));
        share.setDubCallback((activity, params) -> asked.add("homeworkFinish " + (params == null ? null : params.getParams())));
        share.setDetailParam(Collections.singletonMap("client", "dub-host"));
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
                // A screen that fails to close must not stop the remaining ones from closing, so
                // the exception is ignored.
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
            // Setting the field to null makes a repeated stop skip the server.
            server = null;
        }
    }

    /** Starts the router with these extras as a host would, and answers the screen it opened (the router has to close). */
    public static Activity route(String fromWhere, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubingRouterActivity.class);
        intent.putExtra("from_where", fromWhere);
        // Extras are taken two at a time as key and value. A trailing key without a value is
        // ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the router through create, start and resume. A router that has not
        // finished by then counts as a failure.
        Activity router = Robolectric.buildActivity(DubingRouterActivity.class, intent).setup().get();
        if (!router.isFinishing()) {
            throw new AssertionError("the router stays open");
        }
        return next(router);
    }

    /**
     * Creates and shows the screen that this one starts (waiting for it, as a screen may start the
     * next one from an answer), or null when it starts none.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        // If nothing has been started yet, this waits up to ten seconds, because a screen may
        // start the next one only after a request answers.
        if (started(from) == null) {
            waitFor(() -> started(from) != null);
        }
        // This takes the intent off the queue. Unlike started, calling next twice does not see the
        // same screen twice.
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started).setup();
        shown.add(screen);
        return screen.get();
    }

    /** The screen that this one started last and nothing has shown yet, or null. */
    public static Class<?> started(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so started can be called repeatedly
        // and next still finds it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop stops after ten seconds of real time and returns false, so callers wrap it in
        // assertTrue. The condition is checked only after one looper pass, so waitFor(() -> true)
        // runs the looper exactly once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // Each round advances the main looper's clock by 20 ms, running posted and delayed
            // work. The 5 ms of real sleep then lets background request threads post their
            // answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /** Sends the request as a screen does and answers the parsed data, or the error code (an Integer). */
    public static Object send(DubRequest request) throws InterruptedException {
        // A one-element array holds the answer, because the anonymous callback can only write to
        // an effectively final variable.
        Object[] answer = new Object[1];
        DubRequestSender.send(request, new DubRequestCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                answer[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                // The error code is autoboxed to an Integer. Callers tell the two outcomes apart
                // by type.
                answer[0] = code;
            }
        });
        if (!waitFor(() -> answer[0] != null)) {
            throw new AssertionError("no answer to " + request.getPath());
        }
        return answer[0];
    }

    /** Earlier recordings of these rows of the dub (1 s of PCM each, as the recorder leaves them); their paths. */
    public static String[] recorded(String dubId, int... rows) throws Exception {
        String[] paths = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Each row becomes "<row>.pcm" in the dub's record directory. For example, rows 0 and
            // 2 of a dub give 0.pcm and 2.pcm, each 32000 zero bytes long.
            File file = new File(AudioFileHelper.getRecordDir(dubId), rows[i] + ".pcm");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[32000]);
            }
            paths[i] = file.getPath();
        }
        return paths;
    }

    /** A sentence of a dub with its id and time span. */
    public static DubSegment segment(String questionId, String startTime, String endTime) {
        DubSegment segment = new DubSegment();
        segment.questionId = questionId;
        segment.startTime = startTime;
        segment.endTime = endTime;
        return segment;
    }
}
