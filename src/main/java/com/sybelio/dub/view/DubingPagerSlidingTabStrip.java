/*
 * Keeps a row of TextView tabs, inside a horizontal scroller, in step with a ViewPager.
 * setViewPager registers one internal page listener. That listener records the current page and
 * the swipe fraction, scrolls the strip, redraws the indicator and then forwards every event to
 * the optional delegate. notifyDataSetChanged rebuilds every tab from the adapter; every setter
 * that changes tab layout calls it, so those setters take effect at once. onDraw reads the
 * recorded position and fraction to place the indicator between two tabs.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page title of a ViewPager, with an indicator under the selected tab that follows
 * the swipe. A tab tap selects its page. Page-change events are passed on to the listener set
 * with setOnPageChangeListener, and each selected page to the TabSelectListener.
 */
public class DubingPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's single child. Tab i is child i, which matches page index i.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * Receives the pager events after this strip has handled them. There is at most one, replaced
     * on each set.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Also set by setOnTabSelectedListener. It is told only of page selections, never of
     * scrolling.
     */
    public TabSelectListener tabListener;
    private int currentPosition;
    /**
     * The fraction, from 0 to 1, of the swipe from currentPosition toward the next page; used to
     * slide the indicator.
     */
    private float currentPositionOffset;
    private boolean shouldExpand;
    private float textSizeSp = 14;
    private int indicatorHeight;
    private int tabPadding;
    private int tabMargin;
    private int tabGravity = Gravity.CENTER;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Guards against a page index that has no tab, for example before the tabs are rebuilt
            // for a larger adapter.
            if (position < tabsContainer.getChildCount()) {
                View tab = tabsContainer.getChildAt(position);
                // Scrolls so that the tab under the swipe, moved on by the same fraction of its
                // width, sits at the strip's left edge. At offset 0.5 over a tab at left 300 px
                // and 200 px wide, the scroll goes to 400.
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
            }
            // A redraw is needed because onDraw places the indicator from the two fields just set.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (tabListener != null) {
                tabListener.onTabSelected(position);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a swipe settles, snaps the indicator to the pager's current page with no
            // fraction, so it never rests between tabs.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public DubingPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public DubingPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets tabs stretched by shouldExpand span the whole strip when their
        // content would be narrower than it.
        setFillViewport(true);
        // Needed because a ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default indicator height of 2 dp, truncated rather than rounded: at density 1.5 it is
        // 2*1.5 = 3 px.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        // Removes the listener from the previous pager, so one strip never follows two pagers.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Tabs are built now from the pager's adapter; if the adapter is set later, call
        // notifyDataSetChanged again.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabSelectedListener(TabSelectListener listener) {
        tabListener = listener;
    }

    /** Builds the tabs again from the pager's page titles (none while no pager or adapter is set). */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Gravity places the tabs as a group; it matters only when they are narrower than the
        // strip.
        tabsContainer.setGravity(tabGravity);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting the page fires the page listener, which moves the indicator and
                    // tells tabListener.
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs get zero width and weight 1, so the row's width is split evenly;
            // otherwise each tab wraps its title.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(tabMargin, 0, tabMargin, 0);
            tabsContainer.addView(tab, params);
        }
        // Starts the indicator under the pager's current page, since rebuilding the tabs fires no
        // page event.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        invalidate();
    }

    /** true: the tabs share the width equally; false: each tab is as wide as its title. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /** Title size in sp. */
    public void setTextSize(float textSizeSp) {
        this.textSizeSp = textSizeSp;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        // Only invalidates, because the paint is used only in onDraw; the tabs are not rebuilt.
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** In pixels. */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /** Left and right padding of each tab, in pixels. */
    public void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
        notifyDataSetChanged();
    }

    /** Left and right margin of each tab, in pixels. */
    public void setTabMargin(int tabMargin) {
        this.tabMargin = tabMargin;
        notifyDataSetChanged();
    }

    /** Gravity of the tabs in the strip. */
    public void setTabGravity(int tabGravity) {
        this.tabGravity = tabGravity;
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // No indicator is drawn without tabs, or while the recorded page has no tab.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Mid-swipe, and not on the last tab, both edges of the indicator move linearly toward the
        // next tab's edges. With left 0, right 100, the next tab at 100 to 250 and offset 0.4, the
        // indicator spans 40 to 160.
        if (currentPositionOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
