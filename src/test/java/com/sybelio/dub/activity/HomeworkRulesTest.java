package com.sybelio.dub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sybelio.download.CacheResource;
import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.api.DubRequestCallback;
import com.sybelio.dub.api.DubRequestSender;
import com.sybelio.dub.api.request.SaveHomeworkRequest;
import com.sybelio.dub.bean.DubVideoInfo;
import com.sybelio.dub.manager.DubResourceDownloader;
import com.sybelio.network.api.ApiResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the homework unit, origin and history screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /** The unit opens on the first video not completed, and on the first when all are. */
    @Test
    public void unitOpensOnTheFirstUncompletedVideo() throws Exception {
        save("v1002");
        assertEquals(2, HomeworkScreensTest.openUnit().mViewPager.getCurrentItem());
        save("v1004");
        DubingHomeworkAlbumDetailActivity album = HomeworkScreensTest.openUnit();
        assertEquals(0, album.mViewPager.getCurrentItem());
        assertFalse(album.mllPointLayout.getChildAt(0).isEnabled());
    }

    /** Success comes once the video and every listed resource are in the dub's folder; one missing fails. */
    @Test
    public void resourceDownloadCompletesOnlyWithEveryResource() throws Exception {
        final List<String> told = new ArrayList<>();
        CacheResource.CacheCallback listener = new CacheResource.CacheCallback() {
            @Override
            public void onCacheSuccess(String url, String localPath) {
                told.add("ok " + localPath);
            }

            @Override
            public void onCacheFail(String url, String message) {
                told.add("fail " + url);
            }
        };
        DubResourceDownloader downloader = new DubResourceDownloader();
        downloader.init(app, Arrays.asList(base + "/media/v1004.m4a", base + "/media/none.m4a"), listener);
        downloader.download(base + "/media/v1004.mp4");
        assertTrue(DubHost.waitFor(() -> !told.isEmpty()));
        assertEquals(Arrays.asList("fail " + base + "/media/none.m4a"), told);

        told.clear();
        downloader.init(app, Arrays.asList(base + "/media/v1004.m4a"), listener);
        downloader.download(base + "/media/v1004.mp4");
        assertTrue(DubHost.waitFor(() -> !told.isEmpty()));
        File folder = new File(app.getFilesDir(), "dubing/resource/v1004");
        assertEquals(Arrays.asList("ok " + new File(folder, "v1004.mp4").getAbsolutePath()), told);
        assertTrue(new File(folder, "v1004.m4a").isFile());
    }

    /** A failed download shows the load error over the page and dubbing cannot begin. */
    @Test
    public void failedDownloadShowsTheErrorAndKeepsBeginOff() throws Exception {
        DubingHomeworkOriginDetailActivity origin = origin("{\"dubId\":\"v1004\",\"videoName\":\"Pigs\",\"videoUrl\":\""
                + base + "/media/v1004.mp4\",\"downloadResources\":[\"" + base + "/media/none.m4a\"]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_ok).performClick();
        assertTrue(DubHost.waitFor(() -> origin.mErrorInfoView.getVisibility() == View.VISIBLE));
        assertTrue(HomeworkScreensTest.allText(origin.mErrorInfoView).contains(origin.getString(R.string.core_error_load_failed)));
        assertFalse(origin.mBtnBegin.isClickable());
    }

    /** Refusing mobile data, or refusing to go on with low storage, closes the origin page. */
    @Test
    public void refusingMobileDataOrLowStorageClosesTheOriginPage() throws Exception {
        String video = "{\"dubId\":\"v1004\",\"videoUrl\":\"" + base + "/media/v1004.mp4\"}";
        DubingHomeworkOriginDetailActivity origin = origin(video);
        ShadowDialog.getLatestDialog().findViewById(R.id.dubing_btn_text_no).performClick();
        assertTrue(origin.isFinishing());

        ShadowStatFs.registerStats(app.getFilesDir(), 100, 0, 0);
        origin = origin(video);
        Dialog storage = ShadowDialog.getLatestDialog();
        HomeworkScreensTest.click(storage.getWindow().getDecorView(), origin.getString(R.string.core_dialog_cancel));
        assertTrue(origin.isFinishing());
    }

    private DubingHomeworkOriginDetailActivity origin(String videoJson) {
        Intent intent = new Intent(app, DubingHomeworkOriginDetailActivity.class);
        intent.putExtra("key_homework_video_info_obj", new Gson().fromJson(videoJson, DubVideoInfo.class));
        return Robolectric.buildActivity(DubingHomeworkOriginDetailActivity.class, intent).setup().get();
    }

    private void save(String dubId) throws Exception {
        final List<Object> answered = new ArrayList<>();
        DubRequestSender.send(new SaveHomeworkRequest("{\"dubbing_id\":\"" + dubId + "\",\"video_url\":\"x\"}"),
                new DubRequestCallback() {
                    @Override
                    public void onSuccess(ApiResponseData data) {
                        answered.add(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answered.add(msg);
                    }
                });
        assertTrue(DubHost.waitFor(() -> !answered.isEmpty()));
    }
}
