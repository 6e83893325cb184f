package com.sybelio.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download cache. A URL is downloaded (HttpURLConnection) once into the
 * app's cache dir, in a file named from a hash of the URL; later calls are answered from that file.
 * A local path or file:// URL is answered with the file itself. Downloads run one at a time on a
 * background thread; the callback is called on the main thread.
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
        if (url.startsWith("/") || url.startsWith("file:")) {
            File file = new File(url.startsWith("/") ? url : Uri.parse(url).getPath());
            if (!file.isFile()) {
                throw new java.io.FileNotFoundException(file.getPath());
            }
            return file.getAbsolutePath();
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
                throw new java.io.IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        if (!part.renameTo(cached)) {
            throw new java.io.IOException("cannot store " + cached);
        }
        return cached.getAbsolutePath();
    }
}
