/*
 * Shows a homework album as a pager of videos with a row of indicator dots. onCreate reads the log
 * resource extra, requests the album for the course, textbook and unit stored in the shared
 * manager, and sets up the header and the pager adapter. The response goes to AlbumCallback,
 * constructed with this activity. initPointViews builds one dot per entry in videoList, hands the
 * list to the adapter and pages to the first unfinished video, and onPageSelected keeps the
 * enlarged, disabled dot in step with the page.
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
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.LoadAlbumRequest;
import com.sybelio.dub.adapter.DubingHomeworkVideoListAdapter;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.view.DubErrorType;
import com.sybelio.dub.view.DubingCommonHeaderView;
import com.sybelio.dub.view.DubingErrorInfoView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DubingHomeworkAlbumDetailActivity extends DubBindViewBaseActivity
        implements ViewPager.OnPageChangeListener {

    @BindView(R.id.dubing_header)
    DubingCommonHeaderView mTitleView;
    @BindView(R.id.error_view)
    DubingErrorInfoView mErrorInfoView;
    @BindView(R.id.dubing_videolist_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.dubing_point_layout)
    LinearLayout mllPointLayout;

    /**
     * Index of the highlighted dot, which onPageSelected compares against. selectedPosition only
     * records the last selected page, including repeats.
     */
    int currentPosition = 0;            // 当前选中位置
    private int selectedPosition = 0;
    ImageView pointView;
    ImageView[] pointViews;
    /**
     * Package-private. initPointViews sizes the dot array from it, and onPageSelected
     * bounds-checks against it.
     */
    List<DubVideoInfo> videoList = new ArrayList<>();
    DubingHomeworkVideoListAdapter adapter;
    String albumLogResource = "";
    @Override
    public final int getLayoutId() {
        return R.layout.dubing_activity_homework_album_detail_layout;
    }

    /**
     * Retries the album load. This only fires while the listener set by the binding class is still
     * in place.
     */
    @OnClick(R.id.error_view)
    public void onErrorViewClick(View v) {
        loadAlbumData();
    }

    /**
     * Removes the click listener set by the binding class, so this error cannot be retried by
     * tapping.
     */
    public final void showError(int errorType, String errorInfo) {
        mErrorInfoView.setErrorType(errorType, errorInfo);
        mErrorInfoView.hideRetryHint();
        mErrorInfoView.setOnClickListener(null);
    }

    /**
     * The album request is sent before the header and adapter are set up. An offscreen page limit
     * of 3 keeps up to three pages on each side of the current one alive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumLogResource = getIntent().getStringExtra("key_album_log_resource");
        loadAlbumData();
        mTitleView.setRightLayoutVisibility(View.GONE);
        mTitleView.setLeftImageResource(R.drawable.dubbing_homework_back_arrow);
        mTitleView.showLeftImage();
        mTitleView.setCenterTextColor(getResources().getColor(R.color.dubbing_homework_base_title_color));
        mTitleView.setTitle("趣味配音");
        mTitleView.setHeaderListener(new HeaderBackListener(this));
        adapter = new DubingHomeworkVideoListAdapter(this, "");
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        addActivity(this, getClass().getName());
    }

    /**
     * Shows the loading state, then requests the album; results arrive at AlbumCallback.
     */
    private void loadAlbumData() {
        mErrorInfoView.setErrorType(DubErrorType.LOADING);
        String courseId = DubShareManager.getInstance().getCourseId();
        String textbookId = DubShareManager.getInstance().getTextbookId();
        String unitId = DubShareManager.getInstance().getUnitId();
        DubRequestSender.send(new LoadAlbumRequest(courseId, textbookId, unitId), new AlbumCallback(this));
    }

    /**
     * 生成页面指示点并绑定视频数据
     */
    void initPointViews() {
        // Rebuilds every dot on each call, clearing the old ones first, and disables dot 0 to mark
        // it selected. An empty videoList makes pointViews[0] throw
        // ArrayIndexOutOfBoundsException.
        pointViews = new ImageView[videoList.size()];
        mllPointLayout.removeAllViews();
        for (int i = 0; i < videoList.size(); i++) {
            pointView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the spacing is 13 px on each side regardless of
            // density.
            params.setMargins(13, 0, 13, 0);
            params.gravity = Gravity.CENTER;
            pointView.setLayoutParams(params);
            pointView.setBackgroundResource(R.drawable.dubing_homework_video_guide_point_selector);
            mllPointLayout.addView(pointView);
            pointViews[i] = pointView;
            pointViews[i].setEnabled(true);
        }
        currentPosition = 0;
        pointViews[currentPosition].setEnabled(false);
        // These are the heights from the last layout pass, which are 0 if the views have not been
        // laid out yet.
        int titleHeight = mTitleView.getHeight();
        int pointLayoutHeight = mllPointLayout.getHeight();
        adapter.setData(videoList, titleHeight, pointLayoutHeight);
        jumpToFirstUnfinished();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The new dot is disabled and resized to 15×7 dp, and the previous one is reset to 8×8 dp and
     * re-enabled. For example, moving from page 0 to page 2 with three videos changes only dots 2
     * and 0. Out-of-range positions and the already current position leave the dots alone.
     */
    @Override
    public void onPageSelected(int position) {
        // 更改指示灯状态
        if (position >= 0 && position <= videoList.size() - 1 && currentPosition != position) {
            pointViews[position].setEnabled(false);
            ViewGroup.LayoutParams layoutParams = pointViews[position].getLayoutParams();
            layoutParams.width = Utils.dip2px(15.0f);
            layoutParams.height = Utils.dip2px(7.0f);
            pointViews[position].setLayoutParams(layoutParams);

            ViewGroup.LayoutParams oldLayoutParams = pointViews[currentPosition].getLayoutParams();
            oldLayoutParams.width = Utils.dip2px(8.0f);
            oldLayoutParams.height = Utils.dip2px(8.0f);
            pointViews[currentPosition].setLayoutParams(oldLayoutParams);

            pointViews[currentPosition].setEnabled(true);
            currentPosition = position;
        }
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 跳到已完成配音之后的第一个未完成配音
     */
    final void jumpToFirstUnfinished() {
        // Selects the first unfinished video that directly follows a finished one. Finished flags
        // [true, true, false, false] give 2, and [true, false, true, false] give 1. Index 0 is
        // kept when the first video is unfinished, when every video is finished, or when the list
        // is empty.
        int selectedIndex = 0;
        DubVideoInfo videoInfo;
        for (int i = 0; i < videoList.size(); i++) {
            videoInfo = videoList.get(i);
            if (i == 0) {
                if (!videoInfo.isFinished()) {
                    break;
                }
            } else if (i != 0) {
                if (videoList.get(i - 1).isFinished() && !videoInfo.isFinished()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        mViewPager.setCurrentItem(selectedIndex);
    }
}
