/*
 * Turns each HighlightRange into line segments over a DefineTextLineView's text, adds the range to
 * the view's highlightRanges, then invalidates the view. Offsets are clamped to the text, start
 * and end points come from DefineTextLineView.getOffsetPoint, and a range that spans several lines
 * gets one segment per line. It needs the view's Layout, so it only works after the text is laid
 * out. Because it calls invalidate, it must run on the UI thread.
 */
package com.sybelio.dub.view;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SelectionRectTask
    implements Runnable {

    final DefineTextLineView view;
    /**
     * A raw List whose elements are cast to HighlightRange one at a time.
     */
    final List ranges;

    SelectionRectTask(DefineTextLineView view, List ranges) {
        this.view = view;
        this.ranges = ranges;
    }

    // computes the line segment end points of each highlight range and adds the range to the view
    public final void run() {
        try {
        	 Iterator iterator = this.ranges.iterator();
             do {
                 if (!iterator.hasNext())
                     break;
                 HighlightRange range = (HighlightRange)iterator.next();
                 int rangeStart = range.getStart();
                 int rangeEnd = range.getEnd();
                 if (rangeStart > this.view.getText().toString().length() || rangeEnd < 0)
                 	break;
                 
                 // Clamping example: with text length 10, a range of -2 to 15 becomes 0 to 10.
                 int start = rangeStart;
                 if(start < 0) {
                 	start = 0;
                 }
                 
                 int end = rangeEnd;
                 if(rangeEnd > this.view.getText().toString().length()) {
                 	end = this.view.getText().toString().length();
                 }
                 
                 // Each point is a float array read as x, top y, x, bottom y (indices 0, 1, 2, 3),
                 // the same shape the middle-line arrays below are built in.
                 float startPoint[] = DefineTextLineView.getOffsetPoint(this.view, start);
                 float endPoint[] = DefineTextLineView.getOffsetPoint(this.view, end);
                 // Without a layout the task returns without adding this range or invalidating.
                 // Ranges already added stay in the list.
                 if (this.view.getLayout() == null)
                     return;
                 
                 ArrayList<float[]> points = new ArrayList<float[]>();
                 
                 // Equal top y means both ends sit on one line, so one pair of points covers the
                 // range.
                 if (startPoint[1] == endPoint[1]) {
                     points.add(startPoint);
                     points.add(endPoint);
                 } else {
                     // Otherwise every line from the start's line to the end's line adds one pair
                     // of points.
                     int firstLine = this.view.getLayout().getLineForOffset(start);
                     int lastLine = this.view.getLayout().getLineForOffset(end);
                     for (int line = firstLine; line <= lastLine; line++) {
                         Rect rect = new Rect();
                         this.view.getLayout().getLineBounds(line, rect);
                         System.out.println(rect);
                         System.out.println(this.view.getLayout().getLineMax(line));
                         if (line == firstLine) {
                             // The first line's segment runs from the start point to the line's
                             // right edge: getLineMax plus the x of the line's first character.
                             float firstLineEnd[] = {
                                     this.view.getLayout().getLineMax(line) + DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     startPoint[1], 
                                     this.view.getLayout().getLineMax(line) + DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     startPoint[3]};
                             points.add(startPoint);
                             points.add(firstLineEnd);
                         } else if (line == lastLine) {
                             // The last line's segment runs from the x of its first character to
                             // the end point.
                             float lastLineStart[] = {
                                     DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     endPoint[1], 
                                     DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     endPoint[3]};
                             points.add(lastLineStart);
                             points.add(endPoint);
                         } else {
                             // A middle line spans its full width. Its top and bottom come from
                             // the line bounds, shifted by the top padding into view coordinates.
                             Rect lineRect = new Rect();
                             this.view.getLayout().getLineBounds(line, lineRect);
                             float lineStart[] = {
                                     DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     (float)lineRect.top + (float)this.view.getPaddingTop(), 
                                     DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     (float)lineRect.bottom + (float)this.view.getPaddingTop()};
                             float lineEnd[] = {
                                     this.view.getLayout().getLineMax(line) + DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     (float)lineRect.top + (float)this.view.getPaddingTop(), 
                                     this.view.getLayout().getLineMax(line) + DefineTextLineView.getOffsetPoint(this.view, this.view.getLayout().getLineStart(line))[0], 
                                     (float)lineRect.bottom + (float)this.view.getPaddingTop()};
                             points.add(lineStart);
                             points.add(lineEnd);
                         }
                     }

                 }
                 // The point pairs are stored on the range before it joins the view's list, which
                 // invalidate then causes to be drawn.
                 range.setRects(points);
                 this.view.highlightRanges.add(range);
             } while (true);
             this.view.invalidate();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
