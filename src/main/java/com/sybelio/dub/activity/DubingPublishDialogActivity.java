/*
 * Shows the page that follows publishing. onCreate reads the dub id and four share values from the
 * intent, fills the title image, title, info line and confirm text, and logs a view event. The
 * confirm button passes the share values to the share listener registered in DubShareManager, if
 * there is one, and logs. The other button opens the channel page, removes the detail, complete,
 * origin-detail and album pages from the base class's activity list by class name, logs, and
 * finishes. The remaining lifecycle overrides only call their super versions.
 */
package com.sybelio.dub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.dub.DubBaseActivity;
import com.sybelio.dub.DubBindViewBaseActivity;
import com.sybelio.dub.R;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.dub.manager.DubbingNavigator;
import com.sybelio.dub.manager.StatisticsManager;

public class DubingPublishDialogActivity extends DubBindViewBaseActivity {
    /**
     * Replaced in onCreate by the intent extra; a missing extra gives null, not the empty default.
     */
    public String dubId = "";
    @BindView(R.id.dubing_define_alert_info)
    TextView mDubAlertInfo;
    @BindView(R.id.dubing_define_alert_title)
    TextView mDubAlertTitle;
    @BindView(R.id.dub_title_status_img)
    ImageView mDubAlertTitleImg;
    @BindView(R.id.dubing_btn_text_no)
    TextView mDubBtnNo;
    @BindView(R.id.dubing_btn_text_ok)
    TextView mDubBtnOk;
    /**
     * The four share values are passed to the share listener unchanged on confirm.
     */
    public String shareContent = "";
    public String shareImage = "";
    public String shareTitle = "";
    public String shareUrl = "";

    @Override
    public final int getLayoutId() {
        return R.layout.dubing_video_publish_dialog_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.dubing_btn_text_ok, R.id.dubing_btn_text_no})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.dubing_btn_text_ok) {
            // Without a registered share listener the tap only logs the event. This branch does
            // not finish the page.
            if (DubShareManager.getInstance().getShareListener() != null) {
                DubShareManager.getInstance().getShareListener().share(this, this.shareTitle, this.shareContent, this.shareUrl, this.shareImage);
            }
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_nrMmM6N4", this.dubId);
        } else if (viewId == R.id.dubing_btn_text_no) {
            // The channel page is opened before the earlier pages are removed and this one
            // finishes.
            DubbingNavigator.navigateToChannel(this, "");
            // These names match the keys the activities register under with getClass().getName(),
            // as DubingOriginDetailActivity does in onCreate.
            DubBaseActivity.removeActivity(DubingDetailAcitivity.class.getName());
            DubBaseActivity.removeActivity(DubingDetailCompleteActivity.class.getName());
            DubBaseActivity.removeActivity(DubingOriginDetailActivity.class.getName());
            DubBaseActivity.removeActivity(DubingAlbumDetailActivity.class.getName());
            StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_t9s6LTd6", this.dubId);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.dubId = getIntent().getStringExtra("key_dub_id");
            this.shareTitle = getIntent().getStringExtra("dubing_publish_share_title");
            this.shareContent = getIntent().getStringExtra("dubing_publish_share_content");
            this.shareUrl = getIntent().getStringExtra("dubing_publish_share_url");
            this.shareImage = getIntent().getStringExtra("dubing_publish_share_img");
        }
        this.mDubAlertTitleImg.setImageResource(R.drawable.dubing_dialog_title_video_publish_complete);
        this.mDubAlertTitle.setText(getText(R.string.dubing_upload_video_public_complete));
        // The info line is made visible because this dialog fills it.
        this.mDubAlertInfo.setVisibility(View.VISIBLE);
        this.mDubAlertInfo.setText(getText(R.string.dubing_upload_video_public_complete_info));
        // Only the confirm button's text is set here; the other button keeps its text from the
        // layout.
        this.mDubBtnOk.setText(getText(R.string.dubing_upload_publish_share_btn));
        // Logged once each time this page is created.
        StatisticsManager.logEvent("m_r0uPKDQ2Hq", "o_GZehlSVg", this.dubId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
