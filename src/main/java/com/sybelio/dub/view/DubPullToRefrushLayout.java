/*
 * Stacks three children in one FrameLayout: the list filling it, the wave pinned 40 dp high at its
 * bottom, and the state view on top. init() must run before any other method, because the others
 * use the children it creates. The refreshing flag is set by a pull-up and cleared by
 * onRefreshComplete, so the listener is not asked again while a load is pending.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.k;
import com.sybelio.utils.Utils;

/**
 * A list with a header view and a state view over it (loading, error or no data; a tap on it
 * reloads through the RefreshListener). In PULL_FROM_END mode pulling up at the list's end asks the
 * listener for more, with a wave shown until onRefreshComplete.
 */
public class DubPullToRefrushLayout extends FrameLayout {

    /**
     * Package-private rather than private, so other classes of this package can reach these two
     * fields.
     */
    DubingErrorInfoView errorView;
    RefreshListener refreshListener;
    private ListView listView;
    private DubDynamicWaveView waveView;
    /**
     * The default mode. A pull-up loads more only in k.PULL_FROM_END, so setting any other k value
     * turns that off.
     */
    private k mode = k.PULL_FROM_END;
    private boolean refreshing;
    /**
     * The Y of the last ACTION_DOWN, compared with the Y at ACTION_UP to measure an upward pull.
     */
    private float downY;

    public DubPullToRefrushLayout(Context context) {
        super(context);
    }

    public DubPullToRefrushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Builds the list, the wave at its end and the state view. */
    public void init() {
        listView = new ListView(getContext());
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        waveView = new DubDynamicWaveView(getContext());
        waveView.setVisibility(GONE);
        addView(waveView, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(40), Gravity.BOTTOM));
        errorView = new DubingErrorInfoView(getContext());
        errorView.setOnClickListener(new RefreshClickListener(this));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Passes a null message, so the state view falls back to its default texts.
     */
    public void setState(int type) {
        setState(type, null);
    }

    public void setState(int type, String msg) {
        errorView.setErrorType(type, msg);
    }

    public void setMode(k mode) {
        this.mode = mode;
    }

    /**
     * Must be called when the listener's load finishes; until then no further pull-up triggers a
     * load.
     */
    public void onRefreshComplete() {
        refreshing = false;
        waveView.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches the gesture before the children see it and always passes the event on, so list
        // scrolling and clicks still work.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mode == k.PULL_FROM_END && !refreshing
                && refreshListener != null && errorView.getVisibility() != VISIBLE
                && downY - ev.getY() > Utils.dip2px(48) && !listView.canScrollVertically(1)) {
            // Reached only when the finger moved up more than 48 dp between down and up, the list
            // cannot scroll further down, no load is pending, a listener is set and the state view
            // is not covering the list. For example, down at 900 px and up at 780 px at density 2
            // is a 120 px pull, more than 96 px, so it triggers.
            refreshing = true;
            waveView.setVisibility(VISIBLE);
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
