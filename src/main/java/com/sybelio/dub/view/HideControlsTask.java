/*
 * A TimerTask that, on the timer's thread, only posts a Runnable to the player view. On the UI
 * thread, that Runnable reads the player's currentState and makes each of its three controls
 * invisible if it is visible.
 */
package com.sybelio.dub.view;

import android.view.View;

import java.util.TimerTask;

/**
 * Hides the player's controls a while after playback started; scheduled by DubVideoPlayView on
 * its timer, it does the hiding on the UI thread.
 */
final class HideControlsTask extends TimerTask {

    final DubVideoPlayView player;

    HideControlsTask(DubVideoPlayView player) {
        this.player = player;
    }

    @Override
    public void run() {
        // post moves the work onto the view's UI thread, because views may only be changed there.
        player.post(new Runnable() {
            @Override
            public void run() {
                // Controls stay while normal (0), paused (5), completed (6) or in error (7).
                int state = player.currentState;
                if (state == 0 || state == 5 || state == 6 || state == 7) {
                    return;
                }
                hide(player.bottomContainer);
                hide(player.topContainer);
                hide(player.startButton);
            }
        });
    }

    private static void hide(View view) {
        // Uses INVISIBLE rather than GONE, so the layout keeps its size. Null views and views
        // already hidden are left alone.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
