/*
 * Switches one centred vertical column, holding a spinner, a message and a retry hint, between
 * states given as DubErrorType values. setErrorType is the single entry point. It first decides
 * the view's own visibility, then which children show and what text the message gets. Error texts
 * come from ErrorMessageUtil, so the wording for each type is decided there, not here.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.dub.R;
import com.sybelio.dub.util.ErrorMessageUtil;

/**
 * The state view a screen shows while loading (progress and text), on error (the message and a
 * retry hint; the screen's click listener on this view retries) and hides once loaded.
 */
public class DubingErrorInfoView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView messageView;
    private TextView retryHintView;

    public DubingErrorInfoView(Context context) {
        super(context);
        init(context);
    }

    public DubingErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Covers the content under it, unless the layout gives a background.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.core_background_color));
        }
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(getResources().getColor(R.color.core_text_color));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryHintView = new TextView(context);
        retryHintView.setGravity(Gravity.CENTER);
        retryHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        retryHintView.setTextColor(getResources().getColor(R.color.core_hint_color));
        retryHintView.setText(R.string.core_retry_hint);
        addView(retryHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until the screen sets a state.
        setVisibility(GONE);
    }

    /**
     * Same as passing a null message, so the default texts are used.
     */
    public void setErrorType(int type) {
        setErrorType(type, null);
    }

    /**
     * LOADING and DATA_LOADING show the progress with the message or the loading text; SUCCESS
     * and CONTENT hide the view; any other type is an error, shown with its message and the
     * retry hint.
     */
    public void setErrorType(int type, String msg) {
        // Hidden states return early and leave the children and texts as they were; the next
        // visible state sets them again.
        if (type == DubErrorType.SUCCESS || type == DubErrorType.CONTENT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (type == DubErrorType.LOADING || type == DubErrorType.DATA_LOADING) {
            progressBar.setVisibility(VISIBLE);
            retryHintView.setVisibility(GONE);
            // A null or empty msg falls back to the type's default string. For example,
            // DATA_LOADING with "" shows the data loading text.
            if (msg == null || msg.isEmpty()) {
                messageView.setText(type == DubErrorType.LOADING ? R.string.core_loading : R.string.core_data_loading);
            } else {
                messageView.setText(msg);
            }
        } else {
            progressBar.setVisibility(GONE);
            retryHintView.setVisibility(VISIBLE);
            // Both type and msg go to ErrorMessageUtil, so a null msg is passed through and
            // handled there.
            messageView.setText(ErrorMessageUtil.getErrorMessage(getContext(), type, msg));
        }
    }

    /**
     * Lasts only until the next error state, which shows the hint again, so call it after
     * setErrorType.
     */
    public void hideRetryHint() {
        retryHintView.setVisibility(GONE);
    }
}
