package com.sybelio.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sybelio.download.CacheResource;
import com.sybelio.library.imageloader.transformation.RoundedCornersTransform;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's image loader: into() shows the placeholder at once, fetches the image
 * through CacheResource, decodes it with BitmapFactory off the main thread, applies the transform
 * and sets it on the main thread, unless the view has been given another URL meanwhile. A failed
 * load leaves the placeholder.
 */
public class ImageLoader {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    /** The URL each view was last given (main thread only). */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    private String url;
    private int placeHolder;
    private RoundedCornersTransform transform;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeHolder(int resId) {
        this.placeHolder = resId;
        return this;
    }

    public ImageLoader transform(RoundedCornersTransform transform) {
        this.transform = transform;
        return this;
    }

    public void into(final ImageView view) {
        final String target = url;
        REQUESTED.put(view, target);
        if (placeHolder != 0) {
            view.setImageResource(placeHolder);
        } else {
            view.setImageDrawable(null);
        }
        if (target == null || target.length() == 0) {
            return;
        }
        final RoundedCornersTransform t = transform;
        CacheResource.getInstance().getCacheResource(new CacheResource.CacheCallback() {
            @Override
            public void onCacheSuccess(String u, final String localPath) {
                DECODER.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap;
                        try {
                            InputStream in = new FileInputStream(localPath);
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                        } catch (IOException e) {
                            bitmap = null;
                        }
                        if (bitmap == null) {
                            return;
                        }
                        final Bitmap shown = t == null ? bitmap : t.transform(bitmap);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (target.equals(REQUESTED.get(view))) {
                                    view.setImageBitmap(shown);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onCacheFail(String u, String message) {
            }
        }, target);
    }
}
