/*
 * A RecyclerView with a public switch that blocks touch scrolling. Both touch hooks return false
 * while scrollDisabled is set.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling by touch can be locked (while a segment records). Taps on its
 * rows still reach them; scrolling from code still works.
 */
public class CommonRecyclerView extends RecyclerView {

    /**
     * Public and checked on every touch event, so setting it affects the next event, including one
     * in the middle of a gesture.
     */
    public boolean scrollDisabled = false;

    public CommonRecyclerView(Context context) {
        super(context);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting while disabled leaves the gesture with the child rows, so their taps
        // still work.
        return !scrollDisabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false leaves the event unconsumed, so the list does not scroll from the drag.
        return !scrollDisabled && super.onTouchEvent(e);
    }
}
