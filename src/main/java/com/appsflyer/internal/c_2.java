package com.appsflyer.internal;

import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Mode 6: the banner poll tick. It reloads the fragment's banner, whose listener schedules the next
 * tick.
 */
public final class c_2 implements Runnable {
    public final WheelWebViewFragment fragment;
    public final int mode;

    public c_2(WheelWebViewFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        fragment.loadBannerAd();
    }
}
