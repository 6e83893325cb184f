/*
 * Downloads a video and its resource files through the shared CacheResource and copies each into
 * one folder. One counter and one failure flag decide when the single report goes out. init must
 * come before download. Because one instance keeps one set of counters, it should run one download
 * at a time.
 */
package com.sybelio.dub.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.sybelio.download.CacheResource;
import com.sybelio.dub.util.DubFileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a dub's video and the resources listed with it into the dub's folder (named after the
 * video's file), then tells the listener once: success with the local video when every file is
 * there, or the first failure; nothing when the screen that asked has been closed meanwhile.
 */
public class DubResourceDownloader implements CacheResource.CacheCallback {

    private Context context;
    private List<String> resources;
    private CacheResource.CacheCallback listener;
    private String videoUrl;
    private String videoPath;
    private File folder;
    private int pending;
    private boolean failed;

    /**
     * resources may be null, meaning only the video is fetched.
     */
    public void init(Context context, List<String> resources, CacheResource.CacheCallback listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
    }

    public void download(String url) {
        videoUrl = url;
        // String.valueOf turns a null url or name into "null" rather than failing. The folder is
        // the file name without its last extension; for example, clip.v2.mp4 gives clip.v2.
        String name = Uri.parse(String.valueOf(url)).getLastPathSegment();
        folder = new File(DubFileUtils.getFilePath("dubing/resource",
                String.valueOf(name).replaceFirst("\\.[^.]*$", "")));
        List<String> urls = new ArrayList<>();
        urls.add(url);
        if (resources != null) {
            urls.addAll(resources);
        }
        // Counts every file, video included; each copied file lowers it and the last one reports.
        pending = urls.size();
        failed = false;
        for (String u : urls) {
            // This object is the callback for every url, so results arrive here in whatever order
            // the cache finishes them.
            CacheResource.getInstance().getCacheResource(this, u);
        }
    }

    @Override
    public void onCacheSuccess(String url, String localPath) {
        // Once a failure has been reported or the activity is destroyed, further results are
        // dropped.
        if (failed || closed()) {
            return;
        }
        // Files are named after their url's last path segment, so two urls ending in the same name
        // share one target and the later copy replaces the earlier.
        File target = new File(folder, String.valueOf(Uri.parse(url).getLastPathSegment()));
        try {
            Files.copy(new File(localPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A failed copy is reported like a failed download.
            onCacheFail(url, e.toString());
            return;
        }
        // The video is recognised by exact url string, as passed to download.
        if (url.equals(videoUrl)) {
            videoPath = target.getAbsolutePath();
        }
        // Only the last success reports, with the video's local path.
        if (--pending == 0) {
            listener.onCacheSuccess(videoUrl, videoPath);
        }
    }

    @Override
    public void onCacheFail(String url, String message) {
        // Only the first failure reaches the listener, and setting failed also stops later
        // successes from reporting.
        if (!failed && !closed()) {
            failed = true;
            listener.onCacheFail(url, message);
        }
    }

    private boolean closed() {
        // Only an Activity context can count as closed; any other context is always treated as
        // open.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
