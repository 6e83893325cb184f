package com.sybelio.library.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the maker's frame-animation view: an ImageView whose startAnim()/stopAnim() start
 * and stop the AnimationDrawable it shows (as its image or as its background).
 */
public class CustomAnimationList extends ImageView {
    public CustomAnimationList(Context context) {
        super(context);
    }

    public CustomAnimationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        AnimationDrawable anim = animation();
        if (anim != null) {
            anim.start();
        }
    }

    public void stopAnim() {
        AnimationDrawable anim = animation();
        if (anim != null) {
            anim.stop();
        }
    }

    private AnimationDrawable animation() {
        Drawable d = getDrawable();
        if (!(d instanceof AnimationDrawable)) {
            d = getBackground();
        }
        return d instanceof AnimationDrawable ? (AnimationDrawable) d : null;
    }
}
