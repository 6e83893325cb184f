/*
 * Shows a recording list in two tabbed pages, each a DubingVoiceListFragment; the first gets
 * key_is_publish "1" and the second "0". toggleEditMode, which event 88003 calls, flips an edit
 * mode and applies it to the current fragment. Switching tabs turns edit mode off first. Event
 * 88004 adds a history item to the first page, and 88010 only refreshes the adapter and tab strip.
 * The three event listeners are registered in onCreate and removed in onDestroy.
 */
package com.sybelio.dub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sybelio.dub.DubBindViewBaseFragmentActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubingVoicePagerTabAdapter;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.dub.fragment.DubingVoiceListFragment;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubingPagerSlidingTabStrip;
import com.sybelio.dub.view.TabSelectListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DubingVoiceListActivity extends DubBindViewBaseFragmentActivity
        implements TabSelectListener,
        EventCenterManager.OnHandleEventListener {

    @BindView(R.id.dubing_header)
    DubingCommonHeaderView mTitleView;

    @BindView(R.id.error_view)
    DubingErrorInfoView mErrorInfoView;

    @BindView(R.id.dubing_root_layout)
    RelativeLayout mllRootLayout;

    @BindView(R.id.dubing_voicelist_tab)
    DubingPagerSlidingTabStrip mParentSlidingTabView;

    @BindView(R.id.dubing_voicelist_viewpager)
    ViewPager mViewPager;

    /**
     * Holds the current name read from DubShareManager. When it is empty, the title falls back to
     * a fixed string instead of the formatted history title.
     */
    private String historyTitle = "";

    /**
     * Tab positions index this list directly, so onTabSelected relies on it holding one fragment
     * per tab.
     */
    private List<DubingVoiceListFragment> fragments = new ArrayList<DubingVoiceListFragment>();

    private DubingVoiceListFragment currentFragment;
    /**
     * True while in edit mode. The header's right text then shows the cancel string, and the edit
     * string otherwise.
     */
    private boolean editMode = false;
    private DubingVoicePagerTabAdapter pagerAdapter;


    @Override
    public final int getLayoutId() {
        return R.layout.dubing_activity_voice_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyTitle = DubShareManager.getInstance().getCurrentName();
        mTitleView.setRightLayoutVisibility(View.VISIBLE);
        mTitleView.setLeftImageResource(R.drawable.dubbing_main_back_img);
        mTitleView.showLeftImage();
        mTitleView.setRightText(getString(R.string.dubing_edit_btn_text));
        if (Utils.isStringEmpty(historyTitle)) {
            mTitleView.setTitle("录音列表");
        } else {
            mTitleView.setTitle(getString(R.string.dubing_history_list_title, historyTitle));
        }
        mTitleView.setCenterTextColor(getResources().getColor(android.R.color.white));
        mTitleView.setRightTextColor(getResources().getColor(android.R.color.white));
        mTitleView.setHeaderListener(new HeaderBackClickListener(this));
        mParentSlidingTabView.setOnTabSelectedListener(this);
        // Keeps one page on each side of the current page alive, so with only two pages both
        // fragments stay created.
        mViewPager.setOffscreenPageLimit(1);
        DubingVoiceListFragment fragment = new DubingVoiceListFragment();
        Bundle args = new Bundle();
        args.putString("key_is_publish", "1");
        fragment.setArguments(args);
        fragments.add(fragment);
        fragment = new DubingVoiceListFragment();
        args = new Bundle();
        args.putString("key_is_publish", "0");
        fragment.setArguments(args);
        fragments.add(fragment);
        pagerAdapter = new DubingVoicePagerTabAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The first fragment starts as current, matching the pager's initial page; onTabSelected
        // updates it afterward.
        currentFragment = fragments.get(0);
        mParentSlidingTabView.setViewPager(mViewPager);
        mParentSlidingTabView.setShouldExpand(true);
        mParentSlidingTabView.setTextSize(16);
        mParentSlidingTabView.setIndicatorColor(getResources().getColor(android.R.color.white));
        mParentSlidingTabView.setIndicatorHeight(Utils.dip2px(3.0F));
        mParentSlidingTabView.setTabPadding(Utils.dip2px(10.0F));
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_hmH9gweY");
        EventCenterManager.addEventListener(88003, this);
        EventCenterManager.addEventListener(88004, this);
        EventCenterManager.addEventListener(88010, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenterManager.deleteEventListener(88003, this);
        EventCenterManager.deleteEventListener(88004, this);
        EventCenterManager.deleteEventListener(88010, this);
    }

    @Override
    public final void onTabSelected(int position) {
        // Leaving a tab while editing turns edit mode off on the old fragment and resets the
        // header text before the new fragment becomes current, so a newly selected tab always
        // starts out of edit mode.
        if (editMode) {
            editMode = !editMode;
            mTitleView.setRightText(getString(R.string.dubing_edit_btn_text));
            currentFragment.setEditMode(editMode);
        }
        currentFragment = fragments.get(position);
    }

    /**
     * Logs an event, flips the flag, swaps the header text, and passes the new state to the
     * current fragment. For example, false becomes true and the header shows the cancel text.
     */
    final void toggleEditMode() {
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_K0U5gtYb");
        editMode = !editMode;
        mTitleView.setRightText(getString(editMode ? R.string.dubing_cancel_btn_text : R.string.dubing_edit_btn_text));
        currentFragment.setEditMode(editMode);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // A null message is ignored, and so is any event id other than the three registered ones.
        if (event == null) {
            return;
        }
        if (event.mEvent == 88003) {
            toggleEditMode();
        } else if (event.mEvent == 88004) {
            // A new history item always goes to index 0, the fragment created with key_is_publish
            // "1", whatever the current tab is. The same list is then set on the adapter again and
            // the tab strip is notified.
            DubingVoiceListFragment fragment = fragments.get(0);
            if (null != fragment) {
                // The event object is cast to DubHistoryItem, so any other payload type here
                // throws ClassCastException.
                fragment.addVoice((DubHistoryItem) event.mObject);
                pagerAdapter.setFragments(fragments);
                mParentSlidingTabView.notifyDataSetChanged();
            }
        }else if(event.mEvent == 88010){
            pagerAdapter.setFragments(fragments);
            mParentSlidingTabView.notifyDataSetChanged();
        }

    }
}
