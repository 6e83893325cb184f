package com.sybelio.dub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finding what the user sees on a screen (the shown view with a text) and tapping it.
 */
public final class Views {

    private Views() {
    }

    /** The shown text view with this text on the screen, or null. */
    public static TextView byText(Activity screen, String text) {
        return byText(screen.getWindow().getDecorView(), text);
    }

    public static TextView byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    public static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the text, or the nearest clickable view that holds it. */
    public static void tap(View root, String text) {
        View view = byText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // lets what the tap posted run (and ButterKnife take the next tap)
        shadowOf(Looper.getMainLooper()).idle();
    }
}
