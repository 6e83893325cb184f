/*
 * Builds the title bar in code, in init(), which both constructors call. Its three children are
 * placed by RelativeLayout rules. The title spans the full width inside 72 dp side margins, so it
 * stays centred whatever the side parts hold. Setters change text, colours, images and visibility
 * after construction. Both click handlers go through notifyAction to a single listener, which may
 * be set or replaced at any time.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back image on the left, the title in the centre and a right part
 * with a text and an image. Taps go to one ChannelActionListener: 0 for back, 1 for the right
 * part.
 */
public class DubingCommonHeaderView extends RelativeLayout {

    private ImageView leftImage;
    private TextView titleView;
    private LinearLayout rightLayout;
    private TextView rightText;
    private ImageView rightImage;
    /**
     * May be null; taps are then ignored.
     */
    private ChannelActionListener headerListener;

    public DubingCommonHeaderView(Context context) {
        super(context);
        init(context);
    }

    public DubingCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. 12 dp at density 1.5 is 18 + 0.5 =
     * 18.5, which truncates to 18.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        // At least 48 dp tall, so the back image and the right part, which match the parent's
        // height, get a usable touch area.
        setMinimumHeight(dp(48));

        leftImage = new ImageView(context);
        leftImage.setPadding(dp(12), dp(8), dp(12), dp(8));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(0);
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 72 dp margins leave room for the side parts. A title longer than the space between
        // them is cut to one line with an ellipsis.
        titleParams.setMargins(dp(72), 0, dp(72), 0);
        titleParams.addRule(CENTER_VERTICAL);
        addView(titleView, titleParams);

        // The right part starts with empty text and no image, so it takes only its 24 dp of
        // padding until setRightText gives it text.
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(dp(12), 0, dp(12), 0);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightLayout.addView(rightText);
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
        // The whole right part is one click target, so a tap on either its text or its image
        // reports 1.
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(1);
            }
        });
    }

    /**
     * direction is 0 for the back image and 1 for the right part; no other value is sent.
     */
    private void notifyAction(int direction) {
        if (headerListener != null) {
            headerListener.onAction(direction);
        }
    }

    public void setHeaderListener(ChannelActionListener listener) {
        headerListener = listener;
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void showLeftImage() {
        leftImage.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCenterTextColor(int color) {
        titleView.setTextColor(color);
    }

    /** Visibility of the whole right part (text and image). */
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void showRightText() {
        rightText.setVisibility(VISIBLE);
    }

    public void hideRightImage() {
        rightImage.setVisibility(GONE);
    }
}
