/*
 * Lists the albums of one category as tabbed pages, one page per level, behind a background image
 * that cross-fades between levels while the user swipes. onCreate reads the last level saved for
 * the category and asks AlbumListLoader for the list, registering the activity as its callback.
 * onAlbumListLoaded fills the DubingAlbumPagerTabAdapter, attaches the tab strip and jumps to the
 * page whose level matches the returned current level, while showError reports a failure. The
 * scroll callbacks share mSlidePosition, mLastPixelOffset and mLastPositionOffset to pick which
 * neighbouring background fades in, and onPageSelected saves the chosen level for the next visit.
 */
package com.sybelio.dub.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBaseActivity;
import com.sybelio.dub.DubBindViewBaseFragmentActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubingAlbumPagerTabAdapter;
import com.sybelio.dub.bean.AlbumLevel;
import com.sybelio.dub.bean.AlbumListData;
import com.sybelio.dub.manager.AlbumListCallback;
import com.sybelio.dub.manager.AlbumListLoader;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.dub.view.DubingPagerSlidingTabStrip;
import com.sybelio.dub.view.TabSelectListener;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class DubingAlbumListActivity extends DubBindViewBaseFragmentActivity implements ViewPager.OnPageChangeListener, AlbumListCallback, TabSelectListener {

    @BindView(R.id.dubing_header)
    DubingCommonHeaderView        mTitleView;
    @BindView(R.id.error_view)
    DubingErrorInfoView           mErrorInfoView;
    @BindView(R.id.dubing_albumlist_viewpager)
    ViewPager                     mViewPager;

    @BindView(R.id.dubing_albumlist_tab)
    DubingPagerSlidingTabStrip    mParentSlidingTabView;
    @BindView(R.id.dubing_album_bg1)
    ImageView                     mivDubBg1;

    @BindView(R.id.dubing_album_bg2)
    ImageView                     mivDubBg2;
    
    private DubingAlbumPagerTabAdapter          mPagerAdapter;

    private AlbumListLoader       mAlbumListLoader;
    private String                mCategoryId;
    private String                mUserId;
    /**
     * Null until the first successful load; onPageScrolled and onPageSelected read its levels.
     */
    private AlbumListData         mAlbumListData;
    private int                   mCurrentLevel   = 0;
    private String                mCategoryName   = "";
    /**
     * Fractional page position built up from scroll deltas and compared with the scrolled position
     * to tell which neighbour is coming into view; it is reset to the selected page whenever
     * scrolling stops.
     */
    private float                 mSlidePosition  = 0;
    private int                   mLastPosition   = 0;
    private int                   mLastSelectedPage = 0;
    /**
     * Pixel and fraction offsets from the previous onPageScrolled call; a pixel offset of 0 means
     * there is no baseline yet.
     */
    private int                   mLastPixelOffset = 0;
    private float                 mLastPositionOffset = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_activity_album_list_layout;
    }

    @Override
    public final void showError(int errorType, String tipsString) {
        // A load can finish after the activity has started finishing, and its views are then left
        // alone.
        if (isFinishing()) {
            return;
        }
        // Shows the generic error state whatever type and text are passed; the error view keeps
        // its click binding, so a tap retries the load.
        mErrorInfoView.setErrorType(DubErrorType.ERROR);
    }

    @Override
    public final void onAlbumListLoaded(AlbumListData albumListData) {
        if (isFinishing()) {
            return;
        }
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_xELuTLzs");
        mAlbumListData = albumListData;
        mErrorInfoView.setErrorType(DubErrorType.SUCCESS);
        mParentSlidingTabView.setVisibility(View.VISIBLE);
        mErrorInfoView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // A missing or empty level list shows a no-data message with the retry hint and click
        // listener removed, so the user cannot reload from this screen.
        if (albumListData.getLevels() == null || albumListData.getLevels().size() <= 0) {
            mErrorInfoView.setErrorType(DubErrorType.ERROR, getString(R.string.dubing_error_no_data));
            mErrorInfoView.hideRetryHint();
            mErrorInfoView.setOnClickListener(null);
        } else {
        	// The level returned with the data replaces the one read from preferences in onCreate.
        	mCurrentLevel = albumListData.getCurrentLevel();
        	mPagerAdapter.setLevels(albumListData.getLevels());
        	mViewPager.setAdapter(mPagerAdapter);
            mParentSlidingTabView.setShouldExpand(false);
            mParentSlidingTabView.setViewPager(mViewPager);
            mPagerAdapter.notifyDataSetChanged();
            
            int currentLevelPos = 0;
            // Finds the page whose level equals mCurrentLevel: levels [1, 2, 3] with current level
            // 2 give page 1, and a level not in the list leaves page 0.
            for (int i = 0; i < mAlbumListData.getLevels().size(); i++) {
            	AlbumLevel level = mAlbumListData.getLevels().get(i);
            	if (mCurrentLevel == level.getLevel()) {
            		currentLevelPos = i;
            		break;
            	}
            }
            mViewPager.setCurrentItem(currentLevelPos);
            mivDubBg1.setImageResource(getLevelBackground(currentLevelPos));
            // All three trackers start at the page shown, so the first swipe is measured from
            // there.
            mSlidePosition = currentLevelPos;
            mLastPosition = currentLevelPos;
            mLastSelectedPage = currentLevelPos;
        }
    }

    @Override
    public final void onTabSelected(int position) {
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_IFs2vvEo", mCategoryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryId = getIntent().getStringExtra("key_category_id");
        mCategoryName = getIntent().getStringExtra("key_category_name");
        mUserId = DubShareManager.getInstance().getUserId();
        mAlbumListLoader = new AlbumListLoader();
        mAlbumListLoader.setCallback(this);
        // Falls back to level 0 when nothing has been saved for this category; onPageSelected
        // writes this key.
        mCurrentLevel = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_current_level_" + mCategoryId, 0);
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        mAlbumListLoader.loadAlbumList(mCategoryId, mCurrentLevel, mUserId);

        mTitleView.setRightLayoutVisibility(View.GONE);
        mTitleView.setLeftImageResource(R.drawable.dubbing_main_back_img);
        mTitleView.showLeftImage();
        mTitleView.setTitle(mCategoryName);
        mTitleView.setCenterTextColor(getResources().getColor(android.R.color.white));
        mTitleView.setHeaderListener(new HeaderBackListener(this));

        mParentSlidingTabView.tabListener = this;
        mParentSlidingTabView.setOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new DubingAlbumPagerTabAdapter(getSupportFragmentManager());
        mPagerAdapter.setCategory(mCategoryId, mCategoryName);
        mParentSlidingTabView.setTabGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mParentSlidingTabView.setIndicatorColor(getResources().getColor(android.R.color.white));
        mParentSlidingTabView.setIndicatorHeight(Utils.dip2px(3));
        mParentSlidingTabView.setTabPadding(Utils.dip2px(10));
        mParentSlidingTabView.setTabMargin(Utils.dip2px(5));
        mParentSlidingTabView.notifyDataSetChanged();

        DubBaseActivity.addActivity(this, getClass().getName());
    }

    @OnClick(R.id.error_view)
    public void onErrorViewClick(View view) {
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        mAlbumListLoader.loadAlbumList(mCategoryId, mCurrentLevel, mUserId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    	// Resets the fractional tracker to the settled page, so rounding from the summed deltas
    	// does not carry into the next swipe.
    	if (state == ViewPager.SCROLL_STATE_IDLE) {
    		mSlidePosition = mLastSelectedPage;
    	}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	// A jump of 0.5 or more means the offset wrapped because the reported position changed
    	// (for example 0.97 to 0.02), and a last pixel offset of 0 means a swipe has just begun;
    	// both cases only record a baseline.
    	float offsetDelta = Math.abs(positionOffset - mLastPositionOffset);
    	if ((mLastPixelOffset == 0) || (offsetDelta >= 0.5)) {
    		mLastPixelOffset = positionOffsetPixels;
    		mLastPositionOffset = positionOffset;
    		return;
    	}
    	
    	if (position >= 0) {
            mivDubBg1.setImageResource(getLevelBackground(position));
            
    		// A growing pixel offset means moving toward position + 1, so the tracker rises; a
    		// shrinking one lowers it.
    		if (mLastPixelOffset > positionOffsetPixels) {
        		mSlidePosition = mSlidePosition - offsetDelta;
    		} else if (mLastPixelOffset < positionOffsetPixels) {
    			mSlidePosition = mSlidePosition + offsetDelta;
    		}
    		mivDubBg2.setVisibility(View.VISIBLE);
    		// Tracker above position fades in the next level's background. At position 1, offsets
    		// 0.2 then 0.3 move a tracker of 1.0 to 1.1, bg2 gets level 3's image, and the alphas
    		// become 0.7 for bg1 and 0.3 for bg2. The last page has no next level and is skipped.
    		if ((mSlidePosition > position) && (position < (mAlbumListData.getLevels().size() - 1))) {
        		mivDubBg2.setBackgroundResource(getLevelBackground(position + 1));
        		mivDubBg1.setAlpha(1 - positionOffset);
        		mivDubBg2.setAlpha(positionOffset);
    		} else if ((mSlidePosition < position) && (position > 0)) {
    			mivDubBg2.setBackgroundResource(getLevelBackground(position - 1));
    			mivDubBg1.setAlpha(positionOffset);
    			mivDubBg2.setAlpha(1- positionOffset);
    		}
    	}
    	
    	mLastPixelOffset = positionOffsetPixels;
    	mLastPositionOffset = positionOffset;
    }
    
    /**
     * Maps a zero-based page index from 0 to 5 onto the level 1 to 6 backgrounds, so index 2 gives
     * level 3's image; any other index, including 6 or a negative one, falls back to level 1. The
     * input is the page position, not the level value.
     */
    private static int getLevelBackground(int position) {
    	int bg = R.drawable.dubing_albumlist_level1_bg;
    	switch (position + 1) {
		case 1: {
			bg = R.drawable.dubing_albumlist_level1_bg;
			break;
		}
		case 2: {
			bg = R.drawable.dubing_albumlist_level2_bg;
			break;
		}
		case 3: {
			bg = R.drawable.dubing_albumlist_level3_bg;
			break;
		}
		case 4: {
			bg = R.drawable.dubing_albumlist_level4_bg;
			break;
		}
		case 5: {
			bg = R.drawable.dubing_albumlist_level5_bg;
			break;
		}
		case 6: {
			bg = R.drawable.dubing_albumlist_level6_bg;
			break;
		}
		default:
			break;
		}
    	return bg;
    }
    
    @Override
    public void onPageSelected(int position) {
    	// Stored for onPageScrollStateChanged, which resets the slide tracker to it.
    	mLastSelectedPage = position;
        int level = 0;
        // A position beyond the list stores level 0.
        if (mAlbumListData.getLevels().size() > position) {
            level = mAlbumListData.getLevels().get(position).getLevel();
        }
        
        // The key includes the category id, so each category keeps its own level, which onCreate
        // reads back.
        SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_current_level_" + mCategoryId, level);
    }

	
}
