/*
 * Callers take the one shared instance and call getCacheResource; fetch runs on the executor's
 * single thread, and its path or exception text is posted to the main Looper. A download is
 * written to a .part file and renamed only when complete, so a failed transfer never leaves a file
 * that later calls would take as cached.
 */
package com.sybelio.download;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download cache. A URL is downloaded (HttpURLConnection) once into the
 * app's cache dir, in a file named from a hash of the URL; later calls are answered from that file.
 * Downloads run one at a time on a background thread; the callback is called on the main thread.
 */
public class CacheResource {
    private static final CacheResource INSTANCE = new CacheResource();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface CacheCallback {
        void onCacheSuccess(String url, String localPath);

        void onCacheFail(String url, String message);
    }

    public static CacheResource getInstance() {
        return INSTANCE;
    }

    public void getCacheResource(final CacheCallback callback, final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String path = null;
                String error = null;
                try {
                    path = fetch(url);
                } catch (Exception e) {
                    error = e.toString();
                }
                final String result = path;
                final String message = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onCacheSuccess(url, result);
                        } else {
                            callback.onCacheFail(url, message);
                        }
                    }
                });
            }
        });
    }

    private static String fetch(String url) throws Exception {
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("empty url");
        }
        byte[] hash = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
        File cached = new File(Utils.getContext().getCacheDir(), "res_" + String.format("%032x", new BigInteger(1, hash)));
        if (cached.isFile()) {
            return cached.getAbsolutePath();
        }
        File part = new File(cached.getPath() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            conn.disconnect();
        }
        if (!part.renameTo(cached)) {
            throw new IOException("cannot store " + cached);
        }
        return cached.getAbsolutePath();
    }
}
