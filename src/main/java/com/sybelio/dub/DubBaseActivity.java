/*
 * Keeps a static map from screen names to weak references of open activities, so that any code can
 * close a named screen without keeping it alive. addActivity records a screen and removeActivity
 * drops the entry and finishes the screen if it still exists.
 */
package com.sybelio.dub;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the plug-in's screens, a FragmentActivity so that a screen may hold fragments. Holds the
 * registry of open screens by class name, so that a flow can close the screens it opened (for
 * example the dubbing screens when the user leaves to home).
 */
public abstract class DubBaseActivity extends FragmentActivity {

    /**
     * Static and shared by all screens. Weak references let a destroyed screen be garbage
     * collected even while its entry remains, so a lookup can return null.
     */
    private static final Map<String, WeakReference<Activity>> OPEN_SCREENS = new HashMap<>();

    /**
     * Registers the screen under the name; a later screen under the same name replaces it.
     */
    public static void addActivity(Activity activity, String name) {
        OPEN_SCREENS.put(name, new WeakReference<>(activity));
    }

    /**
     * Forgets the screen registered under the name and finishes it if it is still open.
     */
    public static void removeActivity(String name) {
        WeakReference<Activity> ref = OPEN_SCREENS.remove(name);
        // The screen is finished only if it is still reachable and not already finishing, so a
        // second call for the same name does nothing.
        Activity activity = ref == null ? null : ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
