/*
 * Builds the screens' dialogs in code. The confirm dialog is handed to ConfirmDialog, which builds
 * its views later, in prepare(). The loading dialog is built here at once, as a rounded panel with
 * a spinner and a message, and is returned ready to show.
 */
package com.sybelio.dub.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.dub.R;
import com.sybelio.dub.view.dialog.ConfirmDialog;
import com.sybelio.library.dialog.DialogButtonListener;

/**
 * The dialogs of the screens.
 */
public final class DubDialogs {

    /**
     * Private, so the class is only a holder of static factory methods.
     */
    private DubDialogs() {
    }

    /**
     * A confirm dialog; buttonTexts are the optional OK text and then the cancel text, an empty
     * one keeping the default. Call prepare() on it before show().
     */
    public static ConfirmDialog createConfirmDialog(Context context, String title, String info,
                                                    DialogButtonListener okListener,
                                                    DialogButtonListener cancelListener,
                                                    String... buttonTexts) {
        // A missing text becomes null, which ConfirmDialog treats like an empty one and replaces
        // with its default. For example, passing only "Delete" gives an OK button reading "Delete"
        // and the default cancel text. Texts after the second are ignored.
        String okText = buttonTexts.length > 0 ? buttonTexts[0] : null;
        String cancelText = buttonTexts.length > 1 ? buttonTexts[1] : null;
        return new ConfirmDialog(context, title, info, okListener, cancelListener, okText, cancelText);
    }

    /**
     * A dialog with a progress and the message, that a touch outside does not close.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.dub_define_dialog_style);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels and rounded to the nearest pixel. At density 2.0, 16*2+0.5 =
        // 32.5, which truncates to 32.
        int padding = (int) (16 * density + 0.5f);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.core_background_color));
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(context.getResources().getColor(R.color.core_text_color));
        messageView.setPadding(padding, 0, 0, 0);
        content.addView(messageView);
        dialog.setContentView(content);
        // This only blocks touches outside the dialog; the back key can still cancel it unless the
        // caller also calls setCancelable(false).
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
