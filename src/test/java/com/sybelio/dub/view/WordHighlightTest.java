/*
 * Checks how a homework sentence row marks its key words. For each word with a name, the first
 * case-insensitive match in the text becomes a clickable span and a highlight range with line
 * points. A word that does not occur, or has an empty name, gives neither. The row is bound,
 * measured at 480 pixels wide and laid out, and then the main looper is idled, because the points
 * need the text layout. Tapping a span opens a popup with the word's name, role and label. The
 * test then rebinds with a phrase that wraps over lines and with no words.
 */
package com.sybelio.dub.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubSegment;
import com.sybelio.dub.detail.DubHomeworkDetailItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A sentence's key words: the first case-insensitive occurrence of each word that appears becomes
 * a clickable span and a highlight range with its line points (each line's own top); a tap shows
 * the word's popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordHighlightTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    @Test
    public void keyWordsMatchFirstOccurrenceAndGetHighlightRanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DubHomeworkDetailItemView row = (DubHomeworkDetailItemView) activity.getLayoutInflater()
                .inflate(R.layout.dubing_homework_detail_item_view, null);
        // Setting the row as content attaches it to a window, which the span's popup needs.
        activity.setContentView(row);
        DubSegment segment = DubHost.segment("v1001-1", "00:00:00.500", "00:00:03.200");
        segment.text = "The Fox saw a fox in the orchard.";
        segment.words = new ArrayList<>();
        // fox and orchard occur in the text; grapes does not, and the empty name is skipped, so
        // two spans are expected.
        for (String name : new String[]{"fox", "orchard", "grapes", ""}) {
            DubSegment.Word word = new DubSegment.Word();
            word.roleName = name;
            word.role = "n.";
            word.labelRole = "词" + name;
            segment.words.add(word);
        }
        row.bindData(activity, 0, true, segment, "v1001");
        // Width is exactly 480 and height unbounded, so the text wraps at a fixed width.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        // Idling the main looper runs the work the row posted after layout, which fills
        // highlightRanges.
        shadowOf(Looper.getMainLooper()).idle();

        DefineTextLineView text = row.findViewById(R.id.parent_dub_record_text_content);
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // "Fox" at index 4 matches before "fox" at 14 because matching ignores case; the range
        // runs 4 to 7.
        assertEquals(4, ((Spanned) text.getText()).getSpanStart(spans[0]));
        assertEquals(2, text.highlightRanges.size());
        assertEquals(4, text.highlightRanges.get(0).getStart());
        assertEquals(7, text.highlightRanges.get(0).getEnd());
        // "orchard" starts at 25 and ends at 32, the full stop.
        assertEquals(25, text.highlightRanges.get(1).getStart());
        float[] start = text.highlightRanges.get(1).getRects().get(0);
        float[] end = text.highlightRanges.get(1).getRects().get(1);
        // Both points lie on one line, so they share the same top value at index 3.
        assertEquals(start[3], end[3], 0.01f);
        // The points lie as far apart as the layout's x positions of indices 25 and 32.
        assertEquals(text.getLayout().getPrimaryHorizontal(32) - text.getLayout().getPrimaryHorizontal(25),
                end[0] - start[0], 0.01f);

        spans[0].onClick(text);
        // The popup text joins name, role and label with spaces.
        assertNotNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        TextView popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dubbing_popup_content);
        assertEquals("fox n. 词fox", popup.getText().toString());

        // a key phrase over lines: its first line's end and last line's start keep their line's top
        segment.text = "The Fox saw a fox in the orchard, and the fox said that the grapes were sour.";
        // The second word's name becomes a phrase long enough to wrap at 480 pixels.
        segment.words.get(1).roleName = "in the orchard, and the fox said";
        row.bindData(activity, 0, true, segment, "v1001");
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        List<float[]> points = text.highlightRanges.get(1).getRects();
        // A wrapped range has a start and an end point on at least two lines, so at least four
        // points.
        assertTrue(points.size() >= 4);
        assertEquals(points.get(0)[1], points.get(1)[1], 0.01f);
        assertEquals(points.get(points.size() - 1)[1], points.get(points.size() - 2)[1], 0.01f);
        assertTrue(points.get(0)[1] < points.get(points.size() - 1)[1]);

        segment.words = null;
        row.bindData(activity, 0, true, segment, "v1001");
        // With words null, binding leaves no highlight ranges.
        assertEquals(0, text.highlightRanges.size());
    }
}
