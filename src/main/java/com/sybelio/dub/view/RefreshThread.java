package com.sybelio.dub.view;

final class RefreshThread
        extends Thread {

    final DubDynamicWaveView waveView;

    RefreshThread(DubDynamicWaveView waveView) {
        this.waveView = waveView;
    }

    /**
     * Requests a redraw about every 30 ms until interrupted. postInvalidate is used because this
     * runs off the UI thread.
     */
    public final void run() {
        do {
            try {
                sleep(30L);
            } catch (InterruptedException stopped) {
                return;
            }
            this.waveView.postInvalidate();
        } while (true);
    }
}
