/*
 * Drives the user's dubbing screens end to end, with DubHost started before and stopped after each
 * test. openDubbing reaches the dubbing screen from a history detail, and loaded polls until that
 * screen is ready. The tests then record or pre-record takes and move on to the complete and
 * publish screens. voiceBytes and timelineBytes give the two sides of a byte comparison that
 * checks what was merged, and the homework screens tests reuse them. Each screen a test reaches
 * comes from DubHost.next, which yields the screen the previous one started.
 */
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.dub.BrowseScreensTest;
import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.Views;
import com.sybelio.dub.detail.DubDetailItemView;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.dub.view.DubVideoPlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Dubbing and dub complete, reached from the user's own record (r5: video v1002, three segments),
 * the publish dialog after a submit, and the next button's rule.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingFlowTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
        // Microphone permission is granted before any screen opens, so the dubbing screens find it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /** The dubbing screen as its history detail's begin button opens it, loaded, its video there. */
    static DubingDetailAcitivity openDubbing(String voiceId) throws Exception {
        // history opens this record's detail for the test user, and the begin click starts the
        // dubbing screen that DubHost.next returns.
        Activity history = MyHistoryDetailTest.history(voiceId, DubHost.USER_ID);
        history.findViewById(R.id.dubing_history_my_begin_dubing_btn).performClick();
        return loaded(DubHost.next(history));
    }

    /** The dubbing screen once its rows are there and its video is downloaded. */
    static DubingDetailAcitivity loaded(Activity screen) throws Exception {
        DubingDetailAcitivity dubbing = (DubingDetailAcitivity) screen;
        DubVideoPlayView player = dubbing.findViewById(R.id.parent_dubing_videoplayer);
        // The three conditions are polled together because the next button, the first row and the
        // video download settle at different times. An empty player url means the video is not
        // there yet.
        assertTrue(DubHost.waitFor(() -> nextButton(dubbing).isShown() && row(dubbing, 0) != null && !player.url.isEmpty()));
        return dubbing;
    }

    static TextView nextButton(Activity dubbing) {
        return dubbing.findViewById(R.id.parent_dub_preview_record_btn);
    }

    static DubDetailItemView row(Activity dubbing, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) dubbing.findViewById(R.id.parent_dub_detail_listview))
                .findViewHolderForAdapterPosition(position);
        // Returns null until the list has laid out that position, which is why callers poll
        // through DubHost.waitFor instead of reading it once.
        return holder == null ? null : (DubDetailItemView) holder.itemView;
    }

    static String hint(DubDetailItemView row) {
        return ((TextView) row.findViewById(R.id.parent_dub_record_hind)).getText().toString();
    }

    /**
     * The bytes of 16-bit PCM in the merged video's audio track, once it is seen to hold the
     * source video's H264 track whole.
     */
    static long voiceBytes(File mergedVideo, String sourceVideo) throws Exception {
        try (SeekableByteChannel merged = NIOUtils.readableChannel(mergedVideo);
             SeekableByteChannel source = NIOUtils.readableChannel(new File(sourceVideo))) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(merged);
            // Only the first video track and the first audio track are read. The frame count must
            // equal the source's, which shows the merge kept every video frame.
            DemuxerTrack video = demuxer.getVideoTracks().get(0);
            assertEquals(Codec.H264, video.getMeta().getCodec());
            assertEquals(MP4Demuxer.createMP4Demuxer(source).getVideoTracks().get(0).getMeta().getTotalFrames(),
                    video.getMeta().getTotalFrames());
            long bytes = 0;
            DemuxerTrack audio = demuxer.getAudioTracks().get(0);
            for (Packet packet = audio.nextFrame(); packet != null; packet = audio.nextFrame()) {
                // Adds up each audio packet's payload from its buffer's remaining bytes, until
                // nextFrame returns null at the end of the track.
                bytes += packet.getData().remaining();
            }
            return bytes;
        }
    }

    /** The timeline's length in bytes of PCM (32 a millisecond): each gap's silence, then its take. */
    static long timelineBytes(List<Integer> gapsMs, List<String> takes) {
        long bytes = 0;
        for (int i = 0; i < takes.size(); i++) {
            // Example: a 500 ms gap and a 64000-byte take add 500 * 32 + 64000 = 80000 bytes. The
            // 32L keeps the product in long arithmetic. gapsMs is indexed by take, so it needs at
            // least as many entries as takes.
            bytes += gapsMs.get(i) * 32L + new File(takes.get(i)).length();
        }
        return bytes;
    }

    @Test
    public void dubbingRecordsEverySegmentThenMerges() throws Exception {
        DubingDetailAcitivity dubbing = openDubbing("r5");
        for (int position = 0; position < 3; position++) {
            final int selected = position;
            // Waits until the row at this position is bound and shows its record control, which
            // means the previous next click moved the selection here.
            assertTrue(DubHost.waitFor(() -> row(dubbing, selected) != null && row(dubbing, selected).isRecordVisible()));
            DubDetailItemView row = row(dubbing, position);
            assertEquals("Not recorded", hint(row));
            row.findViewById(R.id.parent_dub_record_btn).performClick();
            assertTrue(DubHost.waitFor(() -> "Recorded".equals(hint(row))));
            // The button reads Next sentence while later sentences remain and Finish dubbing on
            // the last of the three.
            assertEquals(position < 2 ? "Next sentence" : "Finish dubbing", nextButton(dubbing).getText().toString());
            nextButton(dubbing).performClick();
        }
        // The video's record directory must hold one take file per sentence, three in all, before
        // the screen is left.
        File[] takes = new File(AudioFileHelper.getRecordDir("v1002")).listFiles();
        assertEquals(3, takes.length);
        Activity complete = DubHost.next(dubbing);
        assertTrue(complete instanceof DubingDetailCompleteActivity);
        assertNotNull(byText(complete, "Completed: 3"));
        // The merged video's audio must be exactly the timeline the adapter built, each sentence's
        // silence gap then its take, byte for byte.
        assertEquals(timelineBytes(dubbing.mAdapter.getMergedDurations(), dubbing.mAdapter.getMergedPaths()),
                voiceBytes(new File(complete.getIntent().getStringExtra("key_video_path")), AudioFileHelper.getVideoPath("v1002")));
        // the rows, bound again for each sentence, left one scroll listener on the list
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        // mScrollListeners is a private field of RecyclerView, so reading it needs setAccessible.
        // If the library renames the field, getDeclaredField throws here.
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(dubbing.findViewById(R.id.parent_dub_detail_listview))).size());
    }

    @Test
    public void completeSubmitPublishesAndSaveKeepsTheUploadedDub() throws Exception {
        // Takes for sentences 0, 1 and 2 are on disk before the screen opens, so its next button
        // already reads Finish dubbing.
        DubHost.recorded("v1002", 0, 1, 2);
        DubingDetailAcitivity dubbing = openDubbing("r5");
        tap(dubbing, "Finish dubbing");
        Activity complete = DubHost.next(dubbing);

        tap(complete, "Submit");
        Activity publish = DubHost.next(complete);
        assertTrue(publish instanceof DubingPublishDialogActivity);
        // Save is tapped on the complete screen even though the publish screen has started.
        // waitFor polls until the latest dialog shows Saved.
        tap(complete, "Save");
        assertTrue(DubHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Saved") != null));
        tap(ShadowDialog.getLatestDialog(), "OK");
        // OK on the Saved dialog finishes the complete screen.
        assertTrue(complete.isFinishing());

        Activity list = RecordingListTest.openList();
        // Both tab titles are polled because their counts come from the host after the list opens.
        assertTrue(DubHost.waitFor(() -> byText(list, "Published (2)") != null && byText(list, "Unpublished (2)") != null));
    }

    @Test
    public void nextButtonFollowsTheRecordings() throws Exception {
        // With no takes recorded, the next button still reads Next sentence but does not take
        // clicks.
        DubingDetailAcitivity none = openDubbing("r5");
        assertEquals("Next sentence", nextButton(none).getText().toString());
        assertFalse(nextButton(none).isClickable());
    }

    /** The published dub's dialog shares through the host, or goes home closing the dubbing screens. */
    @Test
    public void publishDialogSharesOrLeavesHomeClosingTheDubbingScreens() throws Exception {
        // Four takes for v1001 make every sentence recorded, so Finish dubbing shows at once.
        DubHost.recorded("v1001", 0, 1, 2, 3);
        Activity origin = BrowseScreensTest.originOfFirstVideo();
        // Views.click also idles the main looper after the click, which performClick alone does
        // not.
        Views.click(origin.findViewById(R.id.dubing_begin_dubing_btn));
        DubingDetailAcitivity dubbing = loaded(DubHost.next(origin));
        tap(dubbing, "Finish dubbing");
        Activity complete = DubHost.next(dubbing);
        tap(complete, "Submit");
        Activity publish = DubHost.next(complete);
        assertEquals("Published", Views.text(publish, R.id.dubing_define_alert_title));

        Views.click(publish.findViewById(R.id.dubing_btn_text_ok));
        // DubHost.asked lists what the screens asked of the host. OK must ask for exactly one
        // share and leave the dialog open.
        assertTrue(DubHost.asked.toString(), DubHost.asked.size() == 1 && DubHost.asked.get(0).startsWith("share "));
        assertFalse(publish.isFinishing());

        Views.click(publish.findViewById(R.id.dubing_btn_text_no));
        assertEquals(DubingChannelListActivity.class, DubHost.started(publish));
        // Every screen on the route must be finishing, back to the album detail that the browse
        // test opened.
        for (Activity screen : new Activity[] {publish, complete, dubbing, origin, BrowseScreensTest.albumDetail}) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
