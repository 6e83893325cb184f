/*
 * Stores its texts and listeners when constructed but builds no views then. prepare() assembles a
 * vertical column of the title, the optional info and a row of two equal buttons, and sets it as
 * the content. Each button is a TextView built by addText with weight 1. Its click handler
 * dismisses the dialog before calling the listener.
 */
package com.sybelio.dub.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.dub.R;
import com.sybelio.library.dialog.DialogButtonListener;

/**
 * A dialog with a title, an info line (shown when not empty), and OK and cancel buttons. A button
 * closes the dialog, then calls its listener. prepare() builds the content and must run before
 * show().
 */
public class ConfirmDialog extends Dialog {

    private final String title;
    private final String info;
    private final DialogButtonListener okListener;
    private final DialogButtonListener cancelListener;
    private final String okText;
    private final String cancelText;

    /**
     * Empty button texts keep the default OK and cancel texts.
     */
    public ConfirmDialog(Context context, String title, String info, DialogButtonListener okListener,
                         DialogButtonListener cancelListener, String okText, String cancelText) {
        super(context, R.style.dub_define_dialog_style);
        this.title = title;
        this.info = info;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 8 dp at density 1.5 is 12 + 0.5 =
     * 12.5, which truncates to 12.
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A weight of 0 gives a full-width row in the vertical column. A positive weight gives zero
     * width plus that weight, sharing a horizontal row: two buttons of weight 1 each take half.
     */
    private TextView addText(LinearLayout parent, CharSequence text, int sp, int colorRes, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(getContext().getResources().getColor(colorRes));
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        parent.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private void addButton(LinearLayout row, String text, int defaultText, final DialogButtonListener listener) {
        // A null or empty text falls back to the string resource defaultText.
        TextView button = addText(row, TextUtils.isEmpty(text) ? getContext().getString(defaultText) : text, 16,
                R.color.core_dialog_button_color, 1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Listeners are optional; a button with a null listener only closes the dialog.
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });
    }

    /**
     * Calling it again replaces the content with a freshly built one; without it the dialog has no
     * content.
     */
    public void prepare() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // At least 280 dp wide, so each of the two equal buttons gets at least 140 dp.
        content.setMinimumWidth(dp(280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(getContext().getResources().getColor(R.color.core_background_color));
        background.setCornerRadius(dp(8));
        content.setBackground(background);
        // Top padding only, so the button row sits flush with the bottom edge.
        content.setPadding(0, dp(12), 0, 0);
        // The title row is always added, even when title is null or empty.
        addText(content, title, 16, R.color.core_text_color, 0);
        if (!TextUtils.isEmpty(info)) {
            addText(content, info, 14, R.color.core_hint_color, 0);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added first, so it sits on the left and OK on the right.
        addButton(buttons, cancelText, R.string.core_dialog_cancel, cancelListener);
        addButton(buttons, okText, R.string.core_dialog_ok, okListener);
        content.addView(buttons);
        setContentView(content);
    }
}
