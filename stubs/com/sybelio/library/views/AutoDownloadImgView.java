package com.sybelio.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sybelio.library.imageloader.ImageLoader;

/**
 * Stand-in for the maker's self-loading image view: an ImageView that shows the default image at
 * once and then the image downloaded from the URL (through ImageLoader).
 */
public class AutoDownloadImgView extends ImageView {
    public AutoDownloadImgView(Context context) {
        super(context);
    }

    public AutoDownloadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        loadImage(url, 0);
    }

    public void loadImage(String url, int defaultRes) {
        ImageLoader.with(getContext()).url(url).placeHolder(defaultRes).into(this);
    }

    public void loadImageWithDefault(String url, int defaultRes) {
        loadImage(url, defaultRes);
    }
}
