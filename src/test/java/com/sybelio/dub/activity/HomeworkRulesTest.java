/*
 * Checks three rules of the homework screens against the test host that DubHost starts before each
 * test and stops after it. The first rule is which page the unit opens on once every video is
 * saved as done. The second is that a failed resource download shows an error and keeps dubbing
 * from starting. The third is that the origin page closes when the user refuses mobile data or
 * refuses to go on with low storage. State is built through DubHost, by sending save requests and
 * routing to screens, and the tests read the activities' fields directly.
 */
package com.sybelio.dub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.Views;
import com.sybelio.dub.api.request.SaveHomeworkRequest;
import com.sybelio.dub.bean.DubVideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The rules the homework unit, origin and history screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRulesTest {
    /**
     * Used for the files directory whose storage figures are faked, and as the context of the
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void setUp() throws Exception {
        // The returned string prefixes the media URLs written into the video JSON below, so they
        // point at the host's media paths.
        base = DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /** The unit opens on the first video when all are completed. */
    @Test
    public void unitOpensOnTheFirstVideoWhenAllAreCompleted() throws Exception {
        // With v1001 already done, saving v1002 and v1004 leaves no uncompleted video, so the
        // pager falls back to index 0 and its dot is the disabled one.
        save("v1002");
        save("v1004");
        DubingHomeworkAlbumDetailActivity album = HomeworkScreensTest.openUnit();
        assertEquals(0, album.mViewPager.getCurrentItem());
        assertFalse(album.mllPointLayout.getChildAt(0).isEnabled());
    }

    /** A failed download shows the load error over the page and dubbing cannot begin. */
    @Test
    public void failedDownloadShowsTheErrorAndKeepsBeginOff() throws Exception {
        // downloadResources names none.m4a, a file the host's media paths do not hold, so the
        // resource download fails.
        DubingHomeworkOriginDetailActivity origin = origin("{\"dubId\":\"v1004\",\"videoName\":\"Pigs\",\"videoUrl\":\""
                + base + "/media/v1004.mp4\",\"downloadResources\":[\"" + base + "/media/none.m4a\"]}");
        // OK on the mobile-data prompt lets the download go ahead; the error only appears after
        // that.
        ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_ok).performClick();
        // The download ends on another thread, so the test polls instead of checking at once.
        assertTrue(DubHost.waitFor(() -> origin.mErrorInfoView.getVisibility() == View.VISIBLE));
        assertTrue(Views.texts(origin.mErrorInfoView).contains(origin.getString(R.string.core_error_load_failed)));
        assertFalse(origin.mBtnBegin.isClickable());
    }

    /** Refusing mobile data, or refusing to go on with low storage, closes the origin page. */
    @Test
    public void refusingMobileDataOrLowStorageClosesTheOriginPage() throws Exception {
        String video = "{\"dubId\":\"v1004\",\"videoUrl\":\"" + base + "/media/v1004.mp4\"}";
        DubingHomeworkOriginDetailActivity origin = origin(video);
        // Refusing mobile data ends the origin screen at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_no).performClick();
        assertTrue(origin.isFinishing());

        // Registering 100 blocks with 0 free and 0 available makes the files directory look full,
        // so the second opening also shows the storage dialog as the latest one.
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 0, 0);
        origin = origin(video);
        Dialog storage = ShadowDialog.getLatestDialog();
        Views.tap(storage, origin.getString(R.string.core_dialog_cancel));
        assertTrue(origin.isFinishing());
    }

    /** The homework origin screen of this video, as the unit's card starts it. */
    private DubingHomeworkOriginDetailActivity origin(String videoJson) throws Exception {
        // The intent is started from a bare activity so that DubHost.next can return the screen it
        // started.
        Activity unit = Robolectric.buildActivity(Activity.class).setup().get();
        unit.startActivity(new Intent(app, DubingHomeworkOriginDetailActivity.class)
                .putExtra("key_homework_video_info_obj", new Gson().fromJson(videoJson, DubVideoInfo.class)));
        return (DubingHomeworkOriginDetailActivity) DubHost.next(unit);
    }

    /**
     * Each save sends the dub id with a video_url of x, which marks that video as completed for
     * the unit.
     */
    private static void save(String dubId) throws Exception {
        DubHost.send(new SaveHomeworkRequest("{\"dubbing_id\":\"" + dubId + "\",\"video_url\":\"x\"}"));
    }
}
