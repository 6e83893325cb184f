/*
 * Tests the homework rules that sit below the screens, mostly without opening them. The adapter
 * helper builds a DubHomeworkDetailRecyAdapter on a bare Activity with given segments and a dub
 * id. complete opens the homework complete screen through DubbingNavigator with a written video
 * file, and alertOk reads the OK text of the dialog in front. DubHost.start returns the server
 * base URL kept in base, so a test that clears the request sender's URL can set it back.
 * DubHost.recorded writes take files for the listed sentence indexes and returns their paths.
 */
package com.sybelio.dub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubHomeworkDetailRecyAdapter;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.DubHistoryDetailRequest;
import com.sybelio.dub.api.response.DubHistoryDetailResponse;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.DubbingScoreManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The rules under the homework screens: which sentences are recorded and the gaps between them,
 * the submit JSON and its average, star grades and levels, saved progress per user and dub, the
 * upload failures (retry, skip after three) and the one-second submit guard.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDubbingRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    private DubHomeworkDetailRecyAdapter adapter(List<DubSegment> items, String dubId) {
        // The adapter gets a created, started and resumed Activity as its context, and gets the
        // dub id through setTaskId.
        DubHomeworkDetailRecyAdapter adapter = new DubHomeworkDetailRecyAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.setItems(items);
        adapter.setTaskId(dubId);
        return adapter;
    }

    @Test
    public void isAllRecordedFindsTheFirstUnrecordedAndTheGapsBeforeTakes() throws Exception {
        List<DubSegment> items = Arrays.asList(DubHost.segment("a", "00:00:00.500", "00:00:03.200"),
                DubHost.segment("b", "00:00:03.800", "00:00:06.600"), DubHost.segment("c", "00:00:07.200", "00:00:09.400"));
        DubHomeworkDetailRecyAdapter adapter = adapter(items, "rules");
        // Takes exist only for sentences 0 and 2. Sentence 1 gets a path to no file, which
        // isAllRecorded counts as unrecorded and clears to an empty string.
        String[] takes = DubHost.recorded("rules", 0, 2);
        items.get(0).recordPath = takes[0];
        items.get(1).recordPath = "/gone/1.pcm";
        items.get(2).recordPath = takes[1];

        assertFalse(adapter.isAllRecorded());
        assertEquals(1, adapter.firstUnrecordedIndex);
        assertEquals(1, adapter.unrecordedCount);
        assertEquals("", items.get(1).recordPath);
        // Gaps are measured from the previous sentence's end whether or not it was recorded, and
        // are listed only for recorded takes. a starts 500 ms in, and c starts 7200 - 6600 = 600
        // ms after b ends. Durations cover all three: 3200 - 500 = 2700, 6600 - 3800 = 2800 and
        // 9400 - 7200 = 2200.
        assertEquals(Arrays.asList(500, 600), adapter.getStartTimes());
        assertEquals(Arrays.asList(2700, 2800, 2200), adapter.getDurations());

        items.get(1).recordPath = DubHost.recorded("rules", 1)[0];
        assertTrue(adapter.isAllRecorded());
        // Once every sentence has a take, the first unrecorded index becomes -1 and b's gap, 3800
        // - 3200 = 600, joins the list.
        assertEquals(-1, adapter.firstUnrecordedIndex);
        assertEquals(Arrays.asList(500, 600, 600), adapter.getStartTimes());
    }

    @Test
    public void savedProgressIsKeptPerUserAndDub() throws Exception {
        DubSegment scored = DubHost.segment("v1001-1", "00:00:00.500", "00:00:03.200");
        scored.recordScore = 88;
        scored.standardScore = 88;
        // Saved under dub v1001 and question v1001-1, with a take file for row 0 beside it.
        DubHomeworkDetailRecyAdapter.saveRecord("v1001", "v1001-1", scored);
        DubHost.recorded("v1001", 0);

        List<DubSegment> mine = Arrays.asList(DubHost.segment("v1001-1", "00:00:00.500", "00:00:03.200"));
        // selectItem restores the saved score and take path into a fresh segment with the same
        // question id.
        adapter(mine, "v1001").selectItem(0);
        assertEquals(88, mine.get(0).standardScore, 0);
        assertTrue(mine.get(0).recordPath.endsWith("0.pcm"));
        // A dub with nothing saved loads as an empty string.
        assertEquals("", DubHomeworkDetailRecyAdapter.loadRecordJson("v1002"));

        DubShareManager.getInstance().setUserId("u2001");
        List<DubSegment> theirs = Arrays.asList(DubHost.segment("v1001-1", "00:00:00.500", "00:00:03.200"));
        adapter(theirs, "v1001").selectItem(0);
        // Under another user id, the same dub and question restore nothing, so the score stays 0.
        assertEquals(0, theirs.get(0).standardScore, 0);

        DubShareManager.getInstance().setUserId(DubHost.USER_ID);
        // The user id is set back first so later steps run as the test user. removeRecord then
        // empties the dub's saved progress.
        DubHomeworkDetailRecyAdapter.removeRecord("v1001");
        assertEquals("", DubHomeworkDetailRecyAdapter.loadRecordJson("v1001"));
    }

    @Test
    public void submitJsonCarriesEachSentencesScoresAndTheAverage() throws Exception {
        // The homework id set here is the one the submit JSON reports as homework_id.
        DubShareManager.getInstance().setHomeworkInfo("hw1", "DUBBING", "homework");
        Activity origin = Robolectric.buildActivity(Activity.class).setup().get();
        origin.startActivity(new Intent(origin, DubingHomeworkDetailActivity.class).putExtra("key_dub_id", "v1001"));
        DubingHomeworkDetailActivity screen = (DubingHomeworkDetailActivity) DubHost.next(origin);
        // The screen loads v1001's four sentences from the host, and the scores are then written
        // straight onto the loaded segments.
        assertTrue(DubHost.waitFor(() -> screen.adapter.getItems().size() == 4));
        double[] scores = {90, 80, 70, 0};
        for (int i = 0; i < 4; i++) {
            screen.adapter.getItems().get(i).standardScore = scores[i];
        }

        JSONObject json = new JSONObject(screen.buildSubmitJson());
        // The average counts every sentence, the zero included: (90 + 80 + 70 + 0) / 4 = 60.
        assertEquals(60.0, screen.averageScore, 1e-9);
        assertEquals("hw1", json.getString("homework_id"));
        assertEquals("v1001", json.getString("dubbing_id"));
        assertTrue(json.getLong("consume_time") >= 2 * 9500);
        JSONArray answers = json.getJSONArray("student_homework_answers");
        assertEquals(4, answers.length());
        assertEquals("v1001-2", answers.getJSONObject(1).getString("question_id"));
        // consume_time is split evenly across the four answers, so each duration is the total
        // divided by 4 in long division.
        assertEquals(json.getLong("consume_time") / 4, answers.getJSONObject(1).getLong("duration_milliseconds"));
        // Each answer nests its score at oral_score_details[0][0].standard_score. Answer 1 is
        // question v1001-2, with 80.
        assertEquals(80, answers.getJSONObject(1).getJSONArray("oral_score_details").getJSONArray(0)
                .getJSONObject(0).getDouble("standard_score"), 0);
    }

    @Test
    public void gradesGiveStarsAndTheAverageGivesTheLevel() {
        DubbingScoreManager scores = DubbingScoreManager.getInstance();
        // The cut points show in these pairs: 90 gives A and 89.9 gives B, 75 is still B and 74 is
        // C, 60 is still C and 59 is D. Each lower bound is inclusive.
        assertEquals(Arrays.asList("A", "B", "B", "C", "C", "D"), Arrays.asList(scores.getGrade(90, false),
                scores.getGrade(89.9, false), scores.getGrade(75, false), scores.getGrade(74, false),
                scores.getGrade(60, false), scores.getGrade(59, false)));
        // getScoreLevel, called with true, keeps the same lower bounds of 90, 75 and 60 for A, B
        // and C.
        assertEquals(Arrays.asList("A", "B", "C", "D"), Arrays.asList(scores.getScoreLevel(90, true),
                scores.getScoreLevel(75, true), scores.getScoreLevel(60, true), scores.getScoreLevel(59, true)));
    }

    private DubingHomeworkDetailCompleteActivity complete(String dubId) throws Exception {
        // The same 1024-byte file in the app's files directory is passed for both video paths
        // below, so the complete screen has an existing file to upload.
        File video = new File(app.getFilesDir(), "merged.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        Activity dubbing = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON carries the homework and dub ids. The origin URL is what a skipped upload
        // submits, as the upload failure test checks.
        DubbingNavigator.openResultPage(dubbing, dubId, video.getPath(), "3",
                "{\"homework_id\":\"hw1\",\"dubbing_id\":\"" + dubId + "\"}", video.getPath(), false,
                "http://origin/" + dubId + ".mp4", 80, true, true);
        return (DubingHomeworkDetailCompleteActivity) DubHost.next(dubbing);
    }

    private static String alertOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string while no dialog is in front, or while the one in front is hidden
        // or has no OK button, so waitFor keeps polling until the wanted text shows.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dubing_btn_text_ok) != null
                ? ((TextView) dialog.findViewById(R.id.dubing_btn_text_ok)).getText().toString() : "";
    }

    @Test
    public void uploadFailuresOfferRetryTwiceThenSkipWhichSubmitsTheOriginalVideo() throws Exception {
        DubingHomeworkDetailCompleteActivity screen = complete("v1002");
        DubRequestSender.setBaseUrl(null); // no server: every upload fails
        screen.findViewById(R.id.dubing_complete_submit_btn).performClick();
        // Each failed upload shows a dialog. The loop waits for each expected OK text in order and
        // clicks OK on every one but the last, so the second and third uploads are tried and fail
        // too.
        for (String expected : new String[]{"重试", "重试", "跳过"}) {
            assertTrue(expected, DubHost.waitFor(() -> expected.equals(alertOk())));
            if (!expected.equals("跳过")) {
                ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_ok).performClick();
            }
        }
        // Three failures in all: the first upload and the two that followed.
        assertEquals(3, screen.uploadFailCount);

        DubRequestSender.setBaseUrl(base);
        // With the server back, OK on the last dialog submits, and the progress dialog's title
        // then changes to the text polled for.
        ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_ok).performClick();
        assertTrue(DubHost.waitFor(() -> "提交成功".equals(((TextView) screen.progressDialog
                .findViewById(R.id.dubing_title_info)).getText().toString())));
        DubHistoryDetailResponse saved = (DubHistoryDetailResponse) DubHost.send(
                new DubHistoryDetailRequest("v1002", DubHost.USER_ID, "english", "unit_1"));
        // The history saved for v1002 holds the origin video URL that was given to complete.
        assertEquals("http://origin/v1002.mp4", saved.getData().getVideoUrl());
    }

    @Test
    public void aSecondSubmitWithinASecondIsRefused() throws Exception {
        DubingHomeworkDetailCompleteActivity screen = complete("v1002");
        screen.findViewById(R.id.dubing_complete_submit_btn).performClick();
        // 300 ms of main looper time passes, inside the one-second guard, before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.findViewById(R.id.dubing_complete_submit_btn).performClick();
        assertEquals("请不要连续提交!", ShadowToast.getTextOfLatestToast());

        // The old toast is cleared so the last check sees only what the third click shows. The
        // one-second wait is real time through Thread.sleep, and then the looper runs whatever
        // became due.
        ShadowToast.reset();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.dubing_complete_submit_btn).performClick();
        assertFalse("请不要连续提交!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
