/*
 * Draws colored underlines under parts of the text. setHighlightRanges clears the old ranges and
 * posts a SelectionRectTask that fills highlightRanges later. getOffsetPoint turns character
 * offsets into view coordinates for the task. onDraw then draws a line for each pair of points of
 * every range. clearHighlight cancels a pending task and removes every highlight.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that underlines its highlight ranges. SelectionRectTask works out each range's line
 * segments once the text is laid out and adds the range to highlightRanges.
 */
public class DefineTextLineView extends TextView {

    /**
     * Package-private so SelectionRectTask can add ranges; onDraw reads this list on every frame.
     */
    final List<HighlightRange> highlightRanges = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only the latest task is kept, so clearHighlight cancels just the most recent one.
     */
    private SelectionRectTask pendingTask;

    public DefineTextLineView(Context context) {
        super(context);
    }

    public DefineTextLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the highlights with these ranges of the current text. */
    public void setHighlightRanges(List<HighlightRange> ranges) {
        // Clearing first stops an earlier task that has not run yet from adding old ranges next to
        // the new ones.
        clearHighlight();
        pendingTask = new SelectionRectTask(this, ranges);
        // post runs the task after the current UI work instead of at once. getOffsetPoint gives
        // zeros if the text is still not laid out then.
        post(pendingTask);
    }

    public void clearHighlight() {
        // Removing the pending task before clearing means a queued task cannot add ranges back
        // after a clear.
        removeCallbacks(pendingTask);
        highlightRanges.clear();
        invalidate();
    }

    /** {x, line top, x, line bottom} of a character offset within the view; zeros before layout. */
    static float[] getOffsetPoint(TextView view, int offset) {
        Layout layout = view.getLayout();
        if (layout == null) {
            return new float[4];
        }
        int line = layout.getLineForOffset(offset);
        // Layout coordinates do not include the padding, so the total left and top padding are
        // added to place the point inside the view.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float top = layout.getLineTop(line) + view.getTotalPaddingTop();
        float bottom = layout.getLineBottom(line) + view.getTotalPaddingTop();
        // The same x is used for both points, and index 3 holds the line bottom that onDraw draws
        // along.
        return new float[]{x, top, x, bottom};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightRange range : highlightRanges) {
            List<float[]> points = range.getRects();
            paint.setColor(range.getColor());
            // lineStyle is treated as a width in dp: a value of 2 at density 3 gives a 6-pixel
            // line.
            paint.setStrokeWidth(range.getLineStyle() * getResources().getDisplayMetrics().density);
            // Points are read in start and end pairs, and a lone last point is skipped by the i +
            // 1 test.
            for (int i = 0; points != null && i + 1 < points.size(); i += 2) {
                float[] start = points.get(i);
                float[] end = points.get(i + 1);
                // Using index 3 for both y values draws each line along the bottom of its text
                // line, as an underline.
                canvas.drawLine(start[0], start[3], end[0], end[3], paint);
            }
        }
    }
}
