/*
 * Checks the dubbing adapter's merge of recorded takes for three timed rows of v1001.
 * DubHost.segment builds each row with a start and end time, and DubHost.recorded writes takes for
 * given rows and returns their paths. refreshAudioPaths must run before collectMergedAudio so the
 * rows know their takes. collectMergedAudio then reports whether every row is recorded, where the
 * first empty row is, and the paths and leading silences to merge.
 */
package com.sybelio.dub.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.bean.DubSegment;

import org.junit.After;
import org.junit.Before;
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

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    @Test
    public void mergeTakesTheRecordedRowsAfterTheirGapsAndFindsTheFirstEmptyRow() throws Exception {
        // Rows a, b and c run from 0.5 to 3.2 s, 3.8 to 6.6 s and 7.5 to 9.4 s.
        List<DubSegment> segments = new ArrayList<>(Arrays.asList(DubHost.segment("a", "00:00:00.500", "00:00:03.200"),
                DubHost.segment("b", "00:00:03.800", "00:00:06.600"), DubHost.segment("c", "00:00:07.500", "00:00:09.400")));
        DubDetailRecyAdapter adapter = new DubDetailRecyAdapter(RuntimeEnvironment.getApplication());
        adapter.setDubId("v1001");
        adapter.setItems(segments);
        // Takes exist for rows 0 and 2 only, and the returned paths are in that order.
        String[] takes = DubHost.recorded("v1001", 0, 2);

        adapter.refreshAudioPaths(0);
        // Row 1 has no take, so the merge is incomplete, with one empty row at index 1.
        assertFalse(adapter.collectMergedAudio());
        assertEquals(1, adapter.firstEmptyIndex);
        assertEquals(1, adapter.emptyCount);
        assertEquals(Arrays.asList(takes), adapter.getMergedPaths());
        // the first take after its start, a later one after the end of the row before it
        assertEquals(Arrays.asList(500, 900), adapter.getMergedDurations());

        // With row 1 recorded, its gap is 3800 − 3200 = 600 ms, and c's is now 7500 − 6600 = 900
        // ms; no row is empty, so firstEmptyIndex is −1.
        DubHost.recorded("v1001", 1);
        adapter.refreshAudioPaths(0);
        assertTrue(adapter.collectMergedAudio());
        assertEquals(-1, adapter.firstEmptyIndex);
        assertEquals(Arrays.asList(500, 600, 900), adapter.getMergedDurations());

        // a take deleted since the rows were read is a row to record again
        assertTrue(new File(takes[0]).delete());
        // collectMergedAudio checks the takes on disk without a refresh: it clears the missing
        // row's recordPath to "" and reports row 0 as the first empty row.
        assertFalse(adapter.collectMergedAudio());
        assertEquals(0, adapter.firstEmptyIndex);
        assertEquals("", segments.get(0).recordPath);
    }
}
