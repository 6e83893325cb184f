/*
 * Shows the videos of one album in a ViewPager with a row of dot indicators and left/right arrows.
 * onCreate reads the album, category and log values from the intent, sends an AlbumDetailRequest
 * and attaches a DubingVideoListAdapter to the pager. initPointViews builds one dot per entry of
 * mVideoList, hands the list to the adapter and jumps to the first unfinished video.
 * onPageSelected keeps the selected dot, mCurrentIndex and the arrows in step, whether the page
 * changed by a swipe or by an arrow click.
 */
package com.sybelio.dub.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.adapter.DubingVideoListAdapter;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.AlbumDetailRequest;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DubingAlbumDetailActivity extends DubBindViewBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.dubing_header)
    DubingCommonHeaderView mTitleView;
    @BindView(R.id.error_view)
    DubingErrorInfoView   mErrorInfoView;
    @BindView(R.id.dubing_videolist_viewpager)
    ViewPager             mViewPager;
    @BindView(R.id.dubing_point_layout)
    LinearLayout          mllPointLayout;

    @BindView(R.id.dubing_video_left_arrow)
    ImageView             mivLeftBtn;
    @BindView(R.id.dubing_video_right_arrow)
    ImageView             mivRightBtn;

    DubingVideoListAdapter mAdapter;
    /**
     * One dot per video, in the same order as mVideoList; initPointViews rebuilds the array.
     */
    ImageView[]            mPointViews;
    /**
     * Holds only the most recently created dot; every dot is also stored in mPointViews.
     */
    ImageView              mivPoint;

    String                 mAlbumId;
    private String         mUserId;
    private String         mCategoryId;
    private String         mCategoryName;

    /**
     * Index of the dot currently drawn as selected; onPageSelected uses it to find the old dot to
     * shrink and re-enable.
     */
    int                    mSelectedPage   = 0;
    /**
     * Page the pager shows; the arrow handlers step it by one, and onPageSelected overwrites it
     * with the page actually selected.
     */
    private int            mCurrentIndex   = 0;

    List<DubVideoInfo>     mVideoList      = new ArrayList<DubVideoInfo>();
    String                 mLogResource    = "";

    /**
     * Shows both arrows, then hides the left one on the first page and the right one on the last;
     * with one video, or an empty list where size - 1 is -1, index 0 hides both.
     */
    final void updateArrows() {
        mivRightBtn.setVisibility(View.VISIBLE);
        mivLeftBtn.setVisibility(View.VISIBLE);

        if (mCurrentIndex <= 0) {
            mivLeftBtn.setVisibility(View.INVISIBLE);
        }
        if (mCurrentIndex >= (mVideoList.size() - 1)) {
            mivRightBtn.setVisibility(View.INVISIBLE);
        }

    }

    private void loadAlbumDetail() {
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        // The error view stays in its loading state until the request's listener reports back;
        // onErrorViewClick reuses this call for retries.
        DubRequestSender.send(new AlbumDetailRequest(mAlbumId, mUserId), new AlbumDetailDataListener(this));
    }

    /**
     * 获取第一个没完成的配音视频
     */
    final void selectFirstUnfinished() {
        // Starts at 0, so a list whose first video is unfinished, or whose videos are all
        // finished, selects the first page.
        int position = 0;
        for (int i = 0; i < mVideoList.size(); i++) {
            DubVideoInfo video = mVideoList.get(i);
            // 第一次从第一个开始
            if (0 == i) {
                if (!video.isFinished()) {
                    break;
                }
            } else {
                // 找到上一个完成，自己没完成的，设置为当前项
                DubVideoInfo videoPrev = mVideoList.get(i - 1);
                // Flags [true, true, false, false] stop the loop at i = 2, and [true, false, true,
                // false] stop it at i = 1.
                if (videoPrev.isFinished() && !video.isFinished()) {
                    position = i;
                    break;
                }
            }
        }
        // setCurrentItem fires onPageSelected only when the page changes, so initPointViews still
        // calls updateArrows itself for the case where the pager stays on page 0.
        mViewPager.setCurrentItem(position);
    }

    /**
     * 为每个视频创建指示点，并刷新视频列表
     */
    void initPointViews() {
        // Needs at least one video, because the first dot is disabled unconditionally below.
        mPointViews = new ImageView[mVideoList.size()];
        mllPointLayout.removeAllViews();
        for (int i = 0; i < mVideoList.size(); i++) {
            mivPoint = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, unlike the 7 and 10 dp dot sizes set in
            // onPageSelected.
            params.setMargins(13, 0, 13, 0);
            params.gravity = Gravity.CENTER;
            mivPoint.setLayoutParams(params);
            mivPoint.setBackgroundResource(R.drawable.dubing_video_guide_point_selector);
            mllPointLayout.addView(mivPoint);
            mPointViews[i] = mivPoint;
            // Every dot starts enabled; only the selected dot is left disabled.
            mPointViews[i].setEnabled(true);
        }
        mSelectedPage = 0;
        mPointViews[mSelectedPage].setEnabled(false);
        // getHeight returns 0 until the views have been laid out, so these heights are meaningful
        // only after layout.
        int headerHeight = mTitleView.getHeight();
        int pointLayoutHeight = mllPointLayout.getHeight();
        mAdapter.setVideoList(mVideoList, headerHeight, pointLayoutHeight);
        selectFirstUnfinished();
        updateArrows();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_activity_album_detail_layout;
    }

    /**
     * Clearing the click listener replaces the retry listener bound to error_view, so after this a
     * tap no longer reaches onErrorViewClick.
     */
    public final void showError(int errorType, String tipsString) {
        mErrorInfoView.setErrorType(errorType, tipsString);
        mErrorInfoView.hideRetryHint();
        mErrorInfoView.setOnClickListener(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlbumId = getIntent().getStringExtra("key_album_id");
        mCategoryId = getIntent().getStringExtra("key_category_id");
        mCategoryName = getIntent().getStringExtra("key_category_name");
        mLogResource = getIntent().getStringExtra("key_album_log_resource");
        mUserId = DubShareManager.getInstance().getUserId();
        DubShareManager.getInstance().setAlbumId(mAlbumId);
        loadAlbumDetail();
        mTitleView.setRightLayoutVisibility(View.GONE);

        mTitleView.setLeftImageResource(R.drawable.dubbing_main_back_img);
        mTitleView.showLeftImage();
        mTitleView.setCenterTextColor(getResources().getColor(android.R.color.white));
        mTitleView.setHeaderListener(new HeaderBackListener(this));
        mAdapter = new DubingVideoListAdapter(this, mAlbumId);
        mAdapter.setCategory(mCategoryId, mCategoryName);
        mViewPager.setAdapter(mAdapter);
        // The activity is its own page listener, so onPageSelected drives the dots and the arrows.
        mViewPager.setOnPageChangeListener(this);

        addActivity(this, getClass().getName());
    }

    @OnClick(R.id.error_view)
    public void onErrorViewClick(View view) {
        loadAlbumDetail();
    }

    @OnClick(R.id.dubing_video_left_arrow)
    public void onLeftArrowClick(View view) {
        // updateArrows hides this arrow at index 0, so it can only be tapped when a previous page
        // exists; onPageSelected then resets the index to the page the pager accepted.
        mCurrentIndex--;
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @OnClick(R.id.dubing_video_right_arrow)
    public void onRightArrowClick(View view) {
        mCurrentIndex++;
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards the dot array against positions outside the list; mCurrentIndex and the arrows
        // are updated even when the guard fails.
        if (position >= 0 && position <= (mVideoList.size() - 1)) {
            if (mSelectedPage != position) {
                // 左划 右划都要判断position一下 可能会错
                mPointViews[position].setEnabled(false);
                // 放大
                ViewGroup.LayoutParams lp = mPointViews[position].getLayoutParams();
                // The selected dot grows to 10 dp and the previous one shrinks back to 7 dp and is
                // re-enabled, so only one dot is disabled at a time.
                lp.width = Utils.dip2px(10);
                lp.height = Utils.dip2px(10);
                mPointViews[position].setLayoutParams(lp);
                // 缩小
                ViewGroup.LayoutParams lpOldPoint = mPointViews[mSelectedPage].getLayoutParams();
                lpOldPoint.width = Utils.dip2px(7);
                lpOldPoint.height = Utils.dip2px(7);
                mPointViews[mSelectedPage].setLayoutParams(lpOldPoint);
                mPointViews[mSelectedPage].setEnabled(true);
                mSelectedPage = position;
            }
        }
        mCurrentIndex = position;
        updateArrows();
    }
}
