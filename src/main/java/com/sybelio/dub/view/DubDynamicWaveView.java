/*
 * Draws one stroked sine curve across the view's width, with its phase taken from the uptime
 * clock, so each redraw shifts the wave. The view relies on RefreshThread to keep asking for
 * draws. onDraw and onDetachedFromWindow share the thread field.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.View;

import com.sybelio.dub.R;
import com.sybelio.utils.Utils;

/**
 * A moving wave, shown while a list loads more. Its first draw starts the RefreshThread that
 * redraws it; leaving the window stops that thread, and the next draw starts a new one.
 */
public class DubDynamicWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private RefreshThread thread;

    public DubDynamicWaveView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dip2px(2));
        paint.setColor(getResources().getColor(R.color.dubing_common_btn_bg_color));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The field is cleared on detach, so a view that is attached again gets a fresh thread.
        // The thread is a daemon, so it never keeps the process alive.
        if (thread == null) {
            thread = new RefreshThread(this);
            thread.setDaemon(true);
            thread.start();
        }
        int width = getWidth();
        float middle = getHeight() / 2f;
        // The phase runs through one full turn (0 to 2π) every second. At uptime 1250 ms it is
        // 250/1000*2π = π/2.
        double phase = SystemClock.uptimeMillis() % 1000 * 2 * Math.PI / 1000;
        path.reset();
        // Samples a point every 4 px. The last point falls short of width when width is not a
        // multiple of 4.
        for (int x = 0; x <= width; x += 4) {
            // The curve spans two periods across the width, with an amplitude of a quarter of the
            // height. max(width, 1) keeps a width of 0 from dividing by zero.
            float y = (float) (middle + middle / 2 * Math.sin(x * 4 * Math.PI / Math.max(width, 1) - phase));
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
