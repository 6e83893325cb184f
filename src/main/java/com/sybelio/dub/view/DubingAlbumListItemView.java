/*
 * Album tile for a list that sizes each child from the screen width once after inflation, then
 * fills in the cover, name, progress text, progress bar and badges for each AlbumInfo given to
 * bindAlbum. onFinishInflate stores the full progress bar size in two fields that bindAlbum later
 * scales by the finished fraction, so binding must come after inflation. Sizes follow a 750-unit
 * design width in which the tile is 290 units and the cover 200.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.AlbumInfo;
import com.sybelio.dub.manager.DubShareManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class DubingAlbumListItemView extends LinearLayout {
    @BindView(R.id.dubing_album_item_img)
    AutoDownloadImgView mivAlbumItemImg;

    @BindView(R.id.dubing_album_item_img_bg)
    ImageView mivAlbumItemImgBg;

    @BindView(R.id.dubing_album_item_name)
    TextView mtvAlbumItemName;

    @BindView(R.id.dubing_album_item_layout)
    RelativeLayout mrlAlbumItemLayout;

    @BindView(R.id.dubing_album_item_status)
    ImageView mivAlbumStatusIcon;

    @BindView(R.id.dubing_album_item_new_icon)
    ImageView mivNewIcon;

    @BindView(R.id.dubing_progress_text)
    TextView mtvAlbumItemProgress;

    @BindView(R.id.dubing_album_item_progress)
    ImageView mivAlbumItemProgress;

    @BindView(R.id.dubing_album_item_progress_layout)
    RelativeLayout mrlAlbumItemProgressLayout;

    @BindView(R.id.dubing_album_item_space)
    ImageView mivSpace;

    @BindView(R.id.dubing_album_item_bottom_space)
    ImageView mivBottomSpace;

    /**
     * Kept for the string resource lookup in bindAlbum.
     */
    private Context context;

    public DubingAlbumListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DubingAlbumListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DubingAlbumListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The annotated fields are null until this bind, so it must come before any layout change
        // below.
        ButterKnife.bind(this, this);

        // 按屏幕宽度计算各子控件的宽高
        ViewGroup.LayoutParams params = mrlAlbumItemLayout.getLayoutParams();
        // On a 1080px screen the tile is 1080*290/750 = 417px wide after integer division, and
        // 417px plus 4dp tall.
        params.width = DeviceInfo.getScreenWidth() * 290 / 750;
        params.height = params.width + Utils.dip2px(4);
        mrlAlbumItemLayout.setLayoutParams(params);

        // The cover is 1080*200/750 = 288px square on a 1080px screen, centred by equal margins of
        // (417-288)/2 = 64px.
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(DeviceInfo.getScreenWidth() * 200 / 750, DeviceInfo.getScreenWidth() * 200 / 750);

        int coverMargin = (params.width - DeviceInfo.getScreenWidth() * 200 / 750) / 2;
        coverParams.setMargins(coverMargin, coverMargin, coverMargin, coverMargin);
        mivAlbumItemImg.setLayoutParams(coverParams);

        ViewGroup.LayoutParams coverBgParams = mivAlbumItemImgBg.getLayoutParams();
        coverBgParams.width = params.width;
        coverBgParams.height = params.width;
        mivAlbumItemImgBg.setLayoutParams(coverBgParams);


        // The name box is 210/290 of the tile width with a 48:210 height ratio, 301 by 68px on a
        // 417px tile, above the progress layout with a left margin of 417*30/290 = 43px.
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(params.width * 210 / 290, params.width * 210 / 290 * 48 / 210);
        childParams.addRule(RelativeLayout.ABOVE, R.id.dubing_album_item_progress_layout);
        childParams.setMargins(coverBgParams.width * 30 / 290, 0, 0, Utils.dip2px(8));
        mtvAlbumItemName.setLayoutParams(childParams);

        // The status icon is 112/290 wide with a 72:112 ratio, 161 by 103px on a 417px tile,
        // pinned top right.
        childParams = new RelativeLayout.LayoutParams(params.width * 112 / 290, params.width * 112 / 290 * 72 / 112);
        childParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        childParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        childParams.setMargins(0, coverBgParams.width * 7 / 290, coverBgParams.width * 30 / 290, 0);
        mivAlbumStatusIcon.setLayoutParams(childParams);

        // The new badge keeps its own size and uses the same left and top margins as the name box
        // and status icon.
        childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        childParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        childParams.setMargins(coverBgParams.width * 30 / 290, coverBgParams.width * 7 / 290, 0, 0);
        mivNewIcon.setLayoutParams(childParams);

        // Bar height is 30/290 of the background and width is 140/30 of that height: a 417px
        // background gives 43px by 200px.
        progressHeight = coverBgParams.height * 30 / 290;
        progressWidth = progressHeight * 140 / 30;

        ViewGroup.LayoutParams progressLayoutParams = mrlAlbumItemProgressLayout.getLayoutParams();
        progressLayoutParams.height = progressHeight;
        progressLayoutParams.width = progressWidth;
        mrlAlbumItemProgressLayout.setLayoutParams(progressLayoutParams);

    }

    int progressHeight = 0;
    int progressWidth = 0;

    public final void bindAlbum(AlbumInfo album, boolean showSpace, boolean showBottomSpace) {
        // A null album leaves the tile as it was.
        if (album == null) {
            return;
        }
        // Both badges are reset first, so they show only when this album's checks below pass.
        mivAlbumStatusIcon.setVisibility(GONE);
        mivNewIcon.setVisibility(GONE);
        mivAlbumItemImg.loadImageWithDefault(album.getImageUrl(), R.drawable.dubing_category_default_icon);
        mtvAlbumItemName.setText(album.getAlbumName());
        // With nothing finished the text is a formatted string resource holding the total;
        // otherwise it reads finished/total, e.g. 3/10.
        mtvAlbumItemProgress.setText(
                album.getFinishedCount() == 0 ? context.getString(R.string.dubing_album_progress, album.getTotalCount()) : album.getFinishedCount() + "/" + album.getTotalCount());

        // Shown when finished equals total, which also holds for 0 of 0.
        if (album.getFinishedCount() == album.getTotalCount()) {
            mivAlbumStatusIcon.setVisibility(VISIBLE);
        }
        // The new badge shows when the stored count for this user and album, 0 if absent, is below
        // the album's new count.
        if (SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_album_new_count_" + DubShareManager.getInstance().getUserId() + "_" + album.getAlbumId(), 0) < album.getNewCount()) {
            mivNewIcon.setVisibility(VISIBLE);
        }

        ViewGroup.LayoutParams params = mivAlbumItemProgress.getLayoutParams();
        // Width is the full width times the fraction, multiplied before dividing so integer
        // division does not drop to 0: 200*3/10 = 60px. A zero count gives width 0 and avoids
        // dividing by zero.
        if (album.getFinishedCount() != 0 && album.getTotalCount() != 0) {
            params.width = progressWidth * (int) album.getFinishedCount() / album.getTotalCount();
        } else {
            params.width = 0;
        }
        params.height = progressHeight;
        mivAlbumItemProgress.setLayoutParams(params);

        // The two spacers let the caller add gaps above and below this tile.
        if (showSpace) {
            mivSpace.setVisibility(VISIBLE);
        } else {
            mivSpace.setVisibility(GONE);
        }

        if (showBottomSpace) {
            mivBottomSpace.setVisibility(VISIBLE);
        } else {
            mivBottomSpace.setVisibility(GONE);
        }
    }
}
