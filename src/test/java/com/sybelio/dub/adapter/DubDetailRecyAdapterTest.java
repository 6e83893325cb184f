package com.sybelio.dub.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.util.AudioFileHelper;
import com.sybelio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the dubbing screen merges: the recorded rows in order, each after its silence, and the
 * first row still to record.
 */
@RunWith(RobolectricTestRunner.class)
public class DubDetailRecyAdapterTest {

    private static DubSegment segment(String start, String end) {
        DubSegment segment = new DubSegment();
        segment.startTime = start;
        segment.endTime = end;
        return segment;
    }

    @Test
    public void mergeTakesTheRecordedRowsAfterTheirGapsAndFindsTheFirstEmptyRow() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        File dir = new File(AudioFileHelper.getRecordDir("v1001"));
        List<DubSegment> segments = new ArrayList<>(Arrays.asList(segment("00:00:00.500", "00:00:03.200"),
                segment("00:00:03.800", "00:00:06.600"), segment("00:00:07.500", "00:00:09.400")));
        DubDetailRecyAdapter adapter = new DubDetailRecyAdapter(RuntimeEnvironment.getApplication());
        adapter.setDubId("v1001");
        adapter.setItems(segments);
        assertTrue(new File(dir, "0.pcm").createNewFile() && new File(dir, "2.pcm").createNewFile());

        adapter.refreshAudioPaths(0);
        assertFalse(adapter.collectMergedAudio());
        assertEquals(1, adapter.firstEmptyIndex);
        assertEquals(1, adapter.emptyCount);
        assertEquals(Arrays.asList(new File(dir, "0.pcm").getPath(), new File(dir, "2.pcm").getPath()), adapter.getMergedPaths());
        // the first take after its start, a later one after the end of the row before it
        assertEquals(Arrays.asList(500, 900), adapter.getMergedDurations());

        assertTrue(new File(dir, "1.pcm").createNewFile());
        adapter.refreshAudioPaths(0);
        assertTrue(adapter.collectMergedAudio());
        assertEquals(-1, adapter.firstEmptyIndex);
        assertEquals(Arrays.asList(500, 600, 900), adapter.getMergedDurations());

        // a take deleted since the rows were read is a row to record again
        assertTrue(new File(dir, "0.pcm").delete());
        assertFalse(adapter.collectMergedAudio());
        assertEquals(0, adapter.firstEmptyIndex);
        assertEquals("", segments.get(0).recordPath);
    }
}
