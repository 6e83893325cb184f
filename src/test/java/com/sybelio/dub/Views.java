/*
 * Finds views by their shown text in a window's view tree and taps them as a user would in
 * Robolectric tests. The Activity and Dialog overloads pass the window's decor view to the View
 * versions, so every search starts at the window root. byText is the depth-first search that card
 * and tap use. tap ends in click, which drains the main looper.
 */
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

    /**
     * Searches depth-first, checking a parent before its children, so the first match in child
     * order wins. A matching text view that is not shown, because it or an ancestor is hidden, is
     * skipped and the search goes on.
     */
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

    /** The text of the text view with this id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        // If no view has the id, findViewById gives null and this throws NullPointerException. A
        // view that is not a TextView throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Every text under the view, one per line. */
    public static String texts(View view) {
        // A TextView, buttons included, gives only its own text, and its children are never
        // visited. Views that are neither text views nor groups add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The page of the pager (a card) that shows this text, or null. */
    public static View card(ViewGroup pager, String text) {
        View view = byText(pager, text);
        // Climbs from the matched text to the ancestor that is a direct child of the pager. If the
        // matched text view is itself a page, it is returned as is.
        while (view != null && view.getParent() != pager) {
            view = (View) view.getParent();
        }
        return view;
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
        // If no ancestor is clickable, the climb ends at the window's top view, whose parent is
        // not a View, and that view is clicked anyway.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks the view and lets what the click posted run (and ButterKnife take the next click). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
