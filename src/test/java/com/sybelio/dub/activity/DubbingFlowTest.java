package com.sybelio.dub.activity;

import static com.sybelio.dub.Views.byText;
import static com.sybelio.dub.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.detail.DubDetailItemView;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.dub.view.DubVideoPlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Dubbing (job 6) and dub complete (job 7), reached from the user's own record (r5: video v1002,
 * three segments), and the next button's rule.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingFlowTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /** The dubbing screen as its history detail's begin button opens it, loaded, its video there. */
    static DubingDetailAcitivity openDubbing(String voiceId) throws Exception {
        Activity history = DubHost.route("history", "dubbing_id", voiceId, "s_id", DubHost.USER_ID);
        View begin = history.findViewById(R.id.dubing_history_my_begin_dubing_btn);
        assertTrue(DubHost.waitFor(() -> begin.isShown()));
        begin.performClick();
        DubingDetailAcitivity dubbing = (DubingDetailAcitivity) DubHost.next(history);
        DubVideoPlayView player = dubbing.findViewById(R.id.parent_dubing_videoplayer);
        assertTrue(DubHost.waitFor(() -> next(dubbing).isShown() && row(dubbing, 0) != null && !player.url.isEmpty()));
        return dubbing;
    }

    static TextView next(Activity dubbing) {
        return dubbing.findViewById(R.id.parent_dub_preview_record_btn);
    }

    static DubDetailItemView row(Activity dubbing, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) dubbing.findViewById(R.id.parent_dub_detail_listview))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : (DubDetailItemView) holder.itemView;
    }

    static String hint(DubDetailItemView row) {
        return ((TextView) row.findViewById(R.id.parent_dub_record_hind)).getText().toString();
    }

    /** Earlier recordings of these rows of the dub, as the recorder leaves them (1 s each). */
    static void recorded(String dubId, int... rows) throws Exception {
        for (int row : rows) {
            try (FileOutputStream out = new FileOutputStream(new File(AudioFileHelper.getRecordDir(dubId), row + ".pcm"))) {
                out.write(new byte[32000]);
            }
        }
    }

    static Activity startedFrom(Activity screen) throws Exception {
        assertTrue(DubHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return DubHost.next(screen);
    }

    @Test
    public void dubbingRecordsEverySegmentThenMerges() throws Exception {
        DubingDetailAcitivity dubbing = openDubbing("r5");
        for (int position = 0; position < 3; position++) {
            final int selected = position;
            assertTrue(DubHost.waitFor(() -> row(dubbing, selected) != null && row(dubbing, selected).isRecordVisible()));
            DubDetailItemView row = row(dubbing, position);
            assertEquals("Not recorded", hint(row));
            row.findViewById(R.id.parent_dub_record_btn).performClick();
            assertTrue(DubHost.waitFor(() -> "Recorded".equals(hint(row))));
            assertEquals(position < 2 ? "Next sentence" : "Finish dubbing", next(dubbing).getText().toString());
            next(dubbing).performClick();
        }
        File[] takes = new File(AudioFileHelper.getRecordDir("v1002")).listFiles();
        assertEquals(3, takes.length);
        Activity complete = startedFrom(dubbing);
        assertTrue(complete instanceof DubingDetailCompleteActivity);
        assertNotNull(byText(complete, "Completed: 3"));
        assertTrue(new File(complete.getIntent().getStringExtra("key_video_path")).isFile());
    }

    @Test
    public void completeSubmitPublishesAndSaveKeepsTheUploadedDub() throws Exception {
        recorded("v1002", 0, 1, 2);
        DubingDetailAcitivity dubbing = openDubbing("r5");
        tap(dubbing, "Finish dubbing");
        Activity complete = startedFrom(dubbing);

        tap(complete, "Submit");
        Activity publish = startedFrom(complete);
        assertTrue(publish instanceof DubingPublishDialogActivity);
        tap(complete, "Save");
        assertTrue(DubHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Saved") != null));
        tap(ShadowDialog.getLatestDialog(), "OK");
        assertTrue(complete.isFinishing());

        Activity list = RecordingListTest.openList();
        assertTrue(DubHost.waitFor(() -> byText(list, "Published (2)") != null && byText(list, "Unpublished (2)") != null));
    }

    @Test
    public void nextButtonFollowsTheRecordings() throws Exception {
        DubingDetailAcitivity none = openDubbing("r5");
        assertEquals("Next sentence", next(none).getText().toString());
        assertFalse(next(none).isClickable());
        none.finish();

        recorded("v1002", 0, 2);
        DubingDetailAcitivity some = openDubbing("r5");
        assertTrue(next(some).isClickable());
        next(some).performClick();
        assertTrue(DubHost.waitFor(() -> row(some, 1) != null && row(some, 1).isRecordVisible()));
        assertEquals("Not recorded", hint(row(some, 1)));
        some.finish();

        recorded("v1002", 1);
        assertEquals("Finish dubbing", next(openDubbing("r5")).getText().toString());
    }
}
