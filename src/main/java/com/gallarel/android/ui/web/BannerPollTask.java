package com.gallarel.android.ui.web;

/**
 * Mode 6: the banner poll tick. It reloads the fragment's banner, whose listener schedules the next
 * tick.
 */
public final class BannerPollTask implements Runnable {
    public final WheelWebViewFragment fragment;
    public final int mode;

    public BannerPollTask(WheelWebViewFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        fragment.loadBannerAd();
    }
}
