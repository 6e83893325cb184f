/*
 * Runs the plug-in once outside the test suite, as a single Robolectric test driven by system
 * properties. It parses the route and extras, starts DubHost, and follows the router to the first
 * screen. It waits until no visible indeterminate progress bar remains, then runs the looper about
 * one more second. Last, it prints every visible non-empty text once, in tree order, and draws the
 * window into a PNG.
 */
package com.sybelio.dub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: does the host app's part and launches the plug-in as a host would. Run it with
 * {@code mvn -q test -Dtest=DubStart -Dfrom_where=<route> [-Dextras=key=value,key=value]}; it
 * starts the backend stand-in, launches DubingRouterActivity with from_where and the extras,
 * follows the screen it opens, lets its loading finish, prints the texts on that screen and writes
 * a screenshot to screens/&lt;route&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DubStart {

    @After
    public void tearDown() {
        DubHost.stop();
    }

    @Test
    public void start() throws Exception {
        // The route defaults to "channel" when the from_where property is not set.
        String route = System.getProperty("from_where", "channel");
        List<String> extras = new ArrayList<>();
        // Pairs are split on commas and then on the first '='. "albumId=a101,albumName=Fables"
        // gives albumId, a101, albumName, Fables. Pieces with no '=' or an empty key, including
        // the single empty piece from a missing property, are dropped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                extras.add(pair.substring(0, eq).trim());
                extras.add(pair.substring(eq + 1).trim());
            }
        }
        System.out.println("backend stand-in at " + DubHost.start());
        Activity screen = DubHost.route(route, extras.toArray(new String[0]));
        if (screen == null) {
            throw new AssertionError("the router opened no screen for from_where=" + route + " " + extras);
        }
        final View root = screen.getWindow().getDecorView();
        // The result is not checked. After ten seconds the run goes on and captures whatever is
        // showing.
        DubHost.waitFor(() -> !loading(root));
        // A moment more for images and the player to settle.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // A LinkedHashSet prints each text once, in the order the tree walk first meets it.
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = new File("screens", route + ".png");
        png.getParentFile().mkdirs();
        // The bitmap is sized to the decor view as laid out under the configured qualifiers.
        // NATIVE graphics mode makes draw render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * A hidden view and its whole subtree never count as loading. Only a visible indeterminate
     * ProgressBar anywhere below does.
     */
    private static boolean loading(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hidden subtrees are skipped entirely, so texts on gone or invisible views are not printed.
     */
    private static void collectTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
