/*
 * Shows one dubbing video card. bindData fills in the title, summary, day label, cover image and
 * finished badge, chooses between the open button with its tip and the dub button, and sizes the
 * cover and the scrollable text area to the screen height that is left over. ButterKnife binds the
 * views in onFinishInflate, so bindData and both click handlers work only after inflation. The dub
 * button starts DubingOriginDetailActivity with the video from the last bindData and the category
 * from setCategory, then logs a statistics event. The open button only shows a toast.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelio.dub.R;
import com.sybelio.dub.activity.DubingOriginDetailActivity;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.util.DubToastUtils;
import com.sybelio.dub.util.LayoutUtils;
import com.sybelio.dub.manager.StatisticsManager;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundedCornersTransform;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public class DubingVideoListItemView extends RelativeLayout {

    @BindView(R.id.dubing_video_img)
    ImageView mivVideoImg;

    @BindView(R.id.dubing_video_message_layout)
    ScrollView mllMessageLayout;

    @BindView(R.id.dubing_voice_btn)
    TextView mtvVoiceBtn;

    @BindView(R.id.dubing_open_btn)
    TextView mtvOpenBtn;

    @BindView(R.id.dubing_open_tip_text)
    TextView mtvOpenTip;

    @BindView(R.id.dubing_video_title)
    TextView mtvVoiceTitle;

    @BindView(R.id.dubing_video_content)
    TextView mtvVoiceContent;

    @BindView(R.id.dubing_video_day_text)
    TextView mtvVideoDayText;

    @BindView(R.id.dubing_album_item_status)
    ImageView mivItemStatus;

    @BindView(R.id.dubing_video_item_layout)
    LinearLayout mllItemLayout;

    /**
     * Set by bindData and read by dubingBeginClick for the dub id, so a click before any bind
     * would fail on null.
     */
    DubVideoInfo videoInfo;

    /**
     * Passed as the last argument of the statistics event logged when the dub button is tapped.
     */
    String statSource;

    /**
     * categoryId and categoryName stay null until setCategory is called, and the activity extras
     * then carry null.
     */
    private String categoryId;

    private String categoryName;

    private Context context;

    public DubingVideoListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DubingVideoListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DubingVideoListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * day is formatted into the dubing_day_text string. topHeight and bottomHeight are subtracted
     * from the screen height, in the same units, to get the height the card may use.
     */
    public final void bindData(int day, boolean isOpen, DubVideoInfo videoInfo, String statSource, int topHeight, int bottomHeight) {
        this.videoInfo = videoInfo;
        this.statSource = statSource;
        mtvVoiceTitle.setText(this.videoInfo.getVideoName());
        mtvVoiceContent.setText(this.videoInfo.getSummary());
        mtvVideoDayText.setText(context.getString(R.string.dubing_day_text, day));
        if (isOpen) {
            mtvOpenBtn.setVisibility(View.VISIBLE);
            mtvVoiceBtn.setVisibility(View.GONE);
            mtvOpenTip.setVisibility(View.VISIBLE);
        } else {
            mtvOpenBtn.setVisibility(View.GONE);
            mtvVoiceBtn.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the tip's space reserved, so the card keeps the same height whether
            // or not it is open.
            mtvOpenTip.setVisibility(View.INVISIBLE);
        }

        if(this.videoInfo.isFinished()) {
            mivItemStatus.setVisibility(View.VISIBLE);
        } else {
            mivItemStatus.setVisibility(View.GONE);
        }

        // Catching here lets a failure while setting up the image load still leave the sizing
        // below to run.
        try {
            RoundedCornersTransform roundedCorners = new RoundedCornersTransform(Utils.dip2px(20),true, true, false, false);
            ImageLoader.with(context).url(this.videoInfo.getCoverUrl()).placeHolder(R.drawable.dubing_album_detail_item_default_img).transform(roundedCorners).into(mivVideoImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int screenWidth = DeviceInfo.getScreenWidth();
        int screenHeight = DeviceInfo.getScreenHeight();

        int statusBarHeight = LayoutUtils.getStatusBarHeight(context);
        int navigationBarHeight = LayoutUtils.getNavigationBarHeight(context);

        // Height available to the card: the screen height minus the caller's top and bottom areas
        // and the status and navigation bars.
        screenHeight = screenHeight - topHeight - bottomHeight - statusBarHeight - navigationBarHeight;

        // A fixed block of five dp heights, 152 dp in all, kept free for the content outside the
        // image and text area.
        int maxDubBtnHeight = Utils.dip2px(30) + Utils.dip2px(44) + Utils.dip2px(45) + Utils.dip2px(18) + Utils.dip2px(15);

        // The card is 100 dp narrower than the screen. The image is 550:330 and the text area
        // 550:355, so together they need 685 units of height per 550 of width.
        screenWidth = screenWidth - Utils.dip2px(100);
        // Example: if the width after subtraction is 780 px, imageHeight is 468 and
        // imageTextHeight is 503, which needs 971 px.
        int imageHeight = screenWidth * 330 / 550;
        int imageTextHeight = screenWidth * 355 / 550;

        int contentHeight = screenHeight - maxDubBtnHeight;

        // shrink image and text area to the height left on screen, keeping the 550:330 image ratio
        if (contentHeight < imageHeight + imageTextHeight && contentHeight > 0) {
            // Example: contentHeight 685 gives imageHeight 330, imageTextHeight 355 and width 550,
            // so the image keeps its ratio. When contentHeight is zero or less, the full-size
            // values are kept.
            imageHeight = contentHeight * 330 / 685;
            imageTextHeight = contentHeight - imageHeight;
            screenWidth = imageHeight * 550 / 330;
        }

        // The image and the text area get the same width, so the two stack flush.
        ViewGroup.LayoutParams layoutParams = mivVideoImg.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = imageHeight;
        mivVideoImg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutTextParams = mllMessageLayout.getLayoutParams();
        layoutTextParams.width = screenWidth;
        layoutTextParams.height = imageTextHeight;
        mllMessageLayout.setLayoutParams(layoutTextParams);

    }

    /**
     * Call this before the dub button can be tapped, or the category extras are null.
     */
    public final void setCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    /**
     * The click listener is attached by the binding class, which debounces repeated taps.
     */
    @OnClick(R.id.dubing_voice_btn)
    public void dubingBeginClick(View view) {
        Intent intent = new Intent(context, DubingOriginDetailActivity.class);
        intent.putExtra("key_dub_id", videoInfo.getDubId());
        intent.putExtra("key_category_name", categoryName);
        intent.putExtra("key_category_id", categoryId);
        context.startActivity(intent);

        // Logged after the activity is started, tagged with the statSource from the last bindData.
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_cqb1eH1I", statSource);
    }

    @OnClick(R.id.dubing_open_btn)
    public void dubingOpenClick(View view) {
        DubToastUtils.makeText(context, context.getString(R.string.dubing_open_btn_click_tip)).show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, every @BindView field is null and no click listener is attached.
        ButterKnife.bind(this, this);
    }
}
