package com.sybelio.dub.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * Shows one saved dubbing record in a list. bindData loads the cover, name, relative creation time
 * and level. It sets the mask, publish button, synthesise label and homework icon from the status
 * and the record's flags, and shows the select button in edit mode. Selection lives in a list
 * owned by the caller; bindData keeps a reference to it, and setVoiceSelected and isVoiceSelected
 * read and change that list for the record from the last bindData. onFinishInflate binds the views
 * and sizes the cover box and item row from the screen width.
 */
public class DubingVoiceListItemView extends LinearLayout {

    /**
     * Public so the caller can reach it; its icon mirrors whether the current record is in the
     * selection list.
     */
    @BindView(R.id.dubing_voice_item_select_btn)
    public ImageView mbtnDelSelect;

    @BindView(R.id.dubing_video_img)
    AutoDownloadImgView mivVideoImg;

    @BindView(R.id.dubing_video_name_text)
    TextView mtvVideoName;

    @BindView(R.id.dubing_video_time)
    TextView mtvVideoTime;

    @BindView(R.id.dubing_voice_mask_layout)
    RelativeLayout mrlMaskLayout;

    @BindView(R.id.dubing_publish_btn)
    public ImageView mbtnPublish;

    @BindView(R.id.dubing_is_synthesise)
    public TextView mtvSynthesise;

    @BindView(R.id.dubing_video_message_layout)
    RelativeLayout mrlVideoMessageLayout;

    @BindView(R.id.dubing_voiceitem_layout)
    RelativeLayout mllVideoItemLayout;

    @BindView(R.id.dubing_video_rating_bar)
    TextView mrbLevel;

    @BindView(R.id.dubing_video_img_layout)
    RelativeLayout mrlImageLayout;

    @BindView(R.id.dubing_is_homework_icon)
    ImageView mivIsHomeWorkIcon;
    /**
     * The caller's list itself, not a copy, so changes made by setVoiceSelected are seen by the
     * caller.
     */
    private List<DubHistoryItem> selectedVoices;

    private Context context;

    /**
     * The record from the last bindData; null before the first call.
     */
    private DubHistoryItem currentVoice = null;

    public DubingVoiceListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DubingVoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DubingVoiceListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * selectedVoices must not be null, because contains is called on it. The status is compared
     * with the string "1" via Utils.isStringEquals.
     */
    public final void bindData(DubHistoryItem voice, String status, boolean isEdit, List<DubHistoryItem> selectedVoices) {
        this.currentVoice = voice;
        this.selectedVoices = selectedVoices;
        mivVideoImg.loadImage(this.currentVoice.getImageUrl(), R.drawable.dubing_history_item_default_img);
        mtvVideoName.setText(this.currentVoice.getVideoName());
        mtvVideoTime.setText(getDateStr(this.currentVoice.getCreateTime()));
        // The mask is hidden only when the status is "1" and the record is synthesised. Otherwise
        // it shows, with the publish button only when the status is not "1" and the synthesise
        // label only when the record is not synthesised. Example: status "1", not synthesised
        // gives the mask and the label but no publish button.
        if (Utils.isStringEquals(status, "1") && this.currentVoice.isSynthesised()) {
            mrlMaskLayout.setVisibility(View.GONE);
        } else {
            mrlMaskLayout.setVisibility(View.VISIBLE);
            if (Utils.isStringEquals(status, "1")) {
                mbtnPublish.setVisibility(View.GONE);
            } else {
                mbtnPublish.setVisibility(View.VISIBLE);
            }
            if (this.currentVoice.isSynthesised()) {
                mtvSynthesise.setVisibility(View.GONE);
            } else {
                mtvSynthesise.setVisibility(View.VISIBLE);
            }
        }
        // Appending "" turns the level into text for setText.
        mrbLevel.setText(this.currentVoice.getLevel() + "");

        if (isEdit) {
            mbtnDelSelect.setVisibility(View.VISIBLE);
        } else {
            mbtnDelSelect.setVisibility(View.GONE);
        }
        // The icon is set even when the button is hidden, so it is already right when edit mode
        // turns on. Membership uses the record's equals.
        if (this.selectedVoices.contains(this.currentVoice)) {
            mbtnDelSelect.setImageResource(R.drawable.dubing_voice_select_icon);
        } else {
            mbtnDelSelect.setImageResource(R.drawable.dubing_voice_unselect_icon);
        }

        if (this.currentVoice.isHomework()) {
            mivIsHomeWorkIcon.setVisibility(View.VISIBLE);
        } else {
            mivIsHomeWorkIcon.setVisibility(View.GONE);
        }

        this.selectedVoices = selectedVoices;
    }

    /**
     * Updates the icon and the shared list together and needs bindData first. Selecting twice adds
     * the record twice, and each deselect removes one occurrence.
     */
    public final void setVoiceSelected(boolean selected) {
        if(selected) {
            mbtnDelSelect.setImageResource(R.drawable.dubing_voice_select_icon);
            selectedVoices.add(currentVoice);
        } else {
            mbtnDelSelect.setImageResource(R.drawable.dubing_voice_unselect_icon);
            selectedVoices.remove(currentVoice);
        }
    }

    public final boolean isVoiceSelected() {
        return selectedVoices.contains(currentVoice);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        // Sizing happens once, at inflation, from the screen width.
        int screenWidth = DeviceInfo.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mrlImageLayout.getLayoutParams();
        // Example: screen width 1080 gives a 288 px wide box, and 288 * 120 / 200 gives 172 px
        // high.
        layoutParams.width = screenWidth * 200 / 750;
        layoutParams.height = layoutParams.width * 120 / 200;
        mrlImageLayout.setLayoutParams(layoutParams);

        // The row is 30 dp narrower than the screen, with 8 dp left and 15 dp right margins.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(screenWidth - Utils.dip2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(Utils.dip2px(8), 0, Utils.dip2px(15), 0);
        mllVideoItemLayout.setLayoutParams(itemLayoutParams);
    }

    /**
     * datetime is in milliseconds on the same clock as System.currentTimeMillis. It returns a
     * minutes, hours or days-ago label, or a yyyy-MM-dd date.
     */
    private String getDateStr(long datetime) {
        long now = System.currentTimeMillis();
        // Elapsed whole seconds. Zero, negative (a future time) and anything under 60 keep the
        // one-minute default.
        int diff = (int) ((now - datetime) / 1000);
        String label = "1分钟前";
        if(diff > 0) {
            if(diff >= 60) {
                // Example: 150 s gives 2 minutes; 7200 s is 120 minutes, not under 60, so it gives
                // 2 hours.
                if((diff / 60) < 60) {
                    label = ((diff / 60)) + "分钟前";
                } else if ((diff / 3600) < 24) {
                    label = ((diff / 3600)) + "小时前";
                } else {
                    // Past 24 hours, local calendar days are compared through Time's year and
                    // yearDay, not elapsed hours.
                    Time t = new Time();
                    t.set(System.currentTimeMillis());
                    int nowYear = t.year;
                    int nowYearDay = t.yearDay;

                    t.set(datetime);
                    int dateYear = t.year;
                    int dateYearDay = t.yearDay;

                    // In the same year, a day difference of up to 3 gives a days label. Example:
                    // something created yesterday gives 1. A larger gap, or any earlier year (even
                    // one day back across New Year), gives the date.
                    if(dateYear == nowYear) {
                        diff = nowYearDay - dateYearDay;
                        if(diff <= 3) {
                            label = diff + "天前";
                        } else {
                            label = DateUtil.longTimetoString(datetime, "yyyy-MM-dd");
                        }
                    } else {
                        label = DateUtil.longTimetoString(datetime, "yyyy-MM-dd");
                    }
                }
            }
        }
        return label;
    }
}
