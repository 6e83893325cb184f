/*
 * Opens the homework dubbing, homework complete and preview screens through their real routes,
 * with DubHost as host and a fake microphone installed in setUp. recordedBefore puts takes and
 * saved scores on disk before a screen opens. homeworkDubbing walks album, card, origin and begin
 * to reach the dubbing screen, and nextToComplete presses next to reach the complete screen. ticks
 * checks a screen's handler for a pending timer message, and the timer tests call DubHost.stop to
 * leave the screens before checking again.
 */
package com.sybelio.dub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.Views;
import com.sybelio.dub.adapter.DubHomeworkDetailRecyAdapter;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.util.AudioFileHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The homework dubbing, homework complete and preview screens: homework dubbing (a recorded
 * sentence gets its stars, next merges into the homework complete screen), homework complete
 * (submit uploads, saves the homework and hands back to the host), and the preview route; leaving
 * a dubbing screen while a clip plays stops the clip's timer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDubbingScreensTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
        // Recording is allowed and the microphone source is replaced before any screen opens, so
        // every take is the tone below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a voice at the microphone: a loud 200 Hz tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Fills byte pairs as 16-bit little-endian samples. Sample n = i / 2 has the value
                // 8000 * sin(2 * pi * 200 * n / 16000), a 200 Hz wave at 16000 samples a second,
                // about a quarter of full scale. Because i is always even, i / 2 * 2 equals i and
                // the integer division loses nothing. An odd size leaves its last byte untouched.
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) (8000 * Math.sin(i / 2 * 2 * Math.PI * 200 / 16000));
                    buffer[offset + i] = (byte) sample;
                    buffer[offset + i + 1] = (byte) (sample >> 8);
                }
                // Reports the whole request as read, so reads never come up short.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Clears the source so later tests start without the tone.
        ShadowAudioRecord.clearSource();
        DubHost.stop();
    }

    /** Sentences of v1002 recorded earlier and kept as saved progress with score 95. */
    private static void recordedBefore(int... rows) throws Exception {
        DubHost.recorded("v1002", rows);
        for (int row : rows) {
            // Question ids count from 1, so row 0 is v1002-1. The times are left empty.
            DubSegment segment = DubHost.segment("v1002-" + (row + 1), "", "");
            segment.recordScore = 95;
            segment.standardScore = 95;
            DubHomeworkDetailRecyAdapter.saveRecord("v1002", segment.questionId, segment);
        }
    }

    /** The homework route, the selected card (v1002), its homework origin (mobile data allowed), then begin. */
    private static DubingHomeworkDetailActivity homeworkDubbing() throws Exception {
        // The homework parameters are passed as alternating keys and values.
        DubingHomeworkAlbumDetailActivity album = HomeworkScreensTest.openUnit("homeworkId", "hw1", "configType", "DUBBING",
                "learnType", "homework", "resultCallbackParams", "unit_1");
        Views.card(album.mViewPager, "Day 2").findViewById(R.id.dubing_voice_btn).performClick();
        DubingHomeworkOriginDetailActivity origin = (DubingHomeworkOriginDetailActivity) DubHost.next(album);
        // The begin button becomes clickable only after OK on this dialog, so the test waits for
        // it.
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_ok));
        assertTrue(DubHost.waitFor(() -> origin.mBtnBegin.isClickable()));
        origin.mBtnBegin.performClick();
        DubingHomeworkDetailActivity screen = (DubingHomeworkDetailActivity) DubHost.next(origin);
        RecyclerView list = screen.findViewById(R.id.parent_dub_detail_listview);
        assertTrue(DubHost.waitFor(() -> list.getChildCount() > 0
                && new File(AudioFileHelper.getVideoPath("v1002")).isFile()));
        return screen;
    }

    /** Whether the screen's clip progress timer ticked (message 1001) within the last 120 ms. */
    private static boolean ticks(Handler handler) {
        try {
            // Sleeps in real time, then reports whether a message of that id is still queued.
            // Inside waitFor this repeats until one is seen.
            Thread.sleep(120);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return handler.hasMessages(1001);
    }

    private static DubingHomeworkDetailCompleteActivity nextToComplete(Activity screen) throws Exception {
        // Next on a screen whose sentences are all recorded starts the complete screen, which
        // DubHost.next returns.
        screen.findViewById(R.id.parent_dub_preview_record_btn).performClick();
        return (DubingHomeworkDetailCompleteActivity) DubHost.next(screen);
    }

    @Test
    public void homeworkDubbingRecordsASentenceWithStarsThenMergesIntoHomeworkComplete() throws Exception {
        // Rows 1 and 2 have takes scored 95, and row 0 is left for the test to record.
        recordedBefore(1, 2);
        DubingHomeworkDetailActivity screen = homeworkDubbing();
        RecyclerView list = screen.findViewById(R.id.parent_dub_detail_listview);
        TextView sentence = list.getChildAt(0).findViewById(R.id.parent_dub_record_text_content);
        assertEquals("A little mouse woke up a sleeping lion.", sentence.getText().toString());
        // The sentence carries two clickable spans over its text.
        assertEquals(2, ((Spanned) sentence.getText()).getSpans(0, sentence.length(), ClickableSpan.class).length);
        // The stars stay invisible until row 0 has a take and a score.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.dubbing_course_stars).getVisibility());

        list.getChildAt(0).findViewById(R.id.parent_dub_record_btn).performClick();
        assertTrue(DubHost.waitFor(() -> list.getChildAt(0).findViewById(R.id.dubbing_course_stars).getVisibility() == View.VISIBLE));
        // The tone from setUp is scored and shown as three stars.
        assertEquals(3, ((RatingBar) list.getChildAt(0).findViewById(R.id.dubbing_course_stars)).getRating(), 0);

        // With every row recorded, the next button shows the yes text.
        assertEquals(screen.getString(R.string.dubing_dialog_btn_yes_info),
                ((TextView) screen.findViewById(R.id.parent_dub_preview_record_btn)).getText().toString());
        DubingHomeworkDetailCompleteActivity complete = nextToComplete(screen);
        JSONObject answer = new JSONObject(complete.getIntent().getStringExtra("key_homework_save_info"))
                .getJSONArray("student_homework_answers").getJSONObject(0);
        // The first answer's audio is the take just recorded, 0.pcm in v1002's record directory.
        assertEquals(new File(AudioFileHelper.getRecordDir("v1002"), "0.pcm").getPath(),
                answer.getJSONArray("oral_score_details").getJSONArray(0).getJSONObject(0).getString("audio"));
        assertEquals(complete.getString(R.string.dubing_complete_info, "3"),
                ((TextView) complete.findViewById(R.id.dubing_detail_complete_info)).getText().toString());
        assertEquals("提交配音", ((TextView) complete.findViewById(R.id.dubing_complete_submit_btn)).getText().toString());
    }

    @Test
    public void homeworkCompleteUploadsSavesAndHandsBackToTheHost() throws Exception {
        // All three rows are pre-recorded with 95, and the average level then shows the perfect
        // drawable.
        recordedBefore(0, 1, 2);
        DubingHomeworkDetailActivity screen = homeworkDubbing();
        DubingHomeworkDetailCompleteActivity complete = nextToComplete(screen);
        ImageView level = complete.findViewById(R.id.dubbing_score_average_level);
        assertEquals(R.drawable.dubbing_yiwancheng_perfect, shadowOf(level.getDrawable()).getCreatedFromResId());

        // The expected audio length is read from the dubbing adapter before submitting: each start
        // gap's silence plus each recorded take.
        long timeline = DubbingFlowTest.timelineBytes(screen.adapter.getStartTimes(), screen.adapter.getRecordedPaths());
        complete.findViewById(R.id.dubing_complete_submit_btn).performClick();
        // The submit counts as done once the host is asked to finish the homework for unit_1.
        assertTrue(DubHost.waitFor(() -> DubHost.asked.contains("homeworkFinish unit_1")));
        File uploaded = File.createTempFile("uploaded", ".mp4");
        // The uploaded video is fetched back from the URL the complete screen kept, and its audio
        // track is compared with the timeline.
        try (InputStream in = new URL(complete.videoUrl).openStream()) {
            Files.copy(in, uploaded.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertEquals(timeline, DubbingFlowTest.voiceBytes(uploaded, AudioFileHelper.getVideoPath("v1002")));
        uploaded.delete();
        assertTrue(complete.isFinishing());
    }

    @Test
    public void previewRouteOpensThePreviewOfTheDub() throws Exception {
        // DubHost.route opens the preview route with the dub id as its parameter.
        Activity preview = DubHost.route("preview", "dubbing_id", "v1002");
        assertTrue(preview instanceof DubbingPreviewDetailActivity);
        RecyclerView list = preview.findViewById(R.id.parent_dub_detail_listview);
        assertTrue(DubHost.waitFor(() -> list.getChildCount() > 0));
        // v1002 has four sentences in the preview list.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView sentence = list.getChildAt(0).findViewById(R.id.parent_dub_record_text_content);
        assertEquals("A little mouse woke up a sleeping lion.", sentence.getText().toString());
        assertEquals(preview.getString(R.string.dubing_dialog_btn_next_info),
                ((TextView) preview.findViewById(R.id.parent_dub_preview_record_btn)).getText().toString());

        // the first sentence's clip plays; leaving the screen stops its timer
        Handler handler = ((DubbingPreviewDetailActivity) preview).handler;
        // The first sentence's clip plays on its own once loaded, so the test polls until its
        // timer ticks.
        assertTrue(DubHost.waitFor(() -> ticks(handler)));
        // Stopping the host leaves the screen, and afterwards no tick may be pending after 120 ms.
        DubHost.stop();
        assertFalse(ticks(handler));
    }

    @Test
    public void leavingTheHomeworkDubbingWhileAClipPlaysStopsItsTimer() throws Exception {
        DubingHomeworkDetailActivity screen = homeworkDubbing();
        assertTrue(DubHost.waitFor(() -> ticks(screen.handler)));
        DubHost.stop();
        assertFalse(ticks(screen.handler));
    }
}
