// Stand-in for AdColony's AdColonyInterstitial: an ad here never expires; show() plays the ad (opened, then closed,
// on the main thread).
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {

    public final String adId;
    public AdColonyInterstitialListener listener;
    public boolean shown;

    public AdColonyInterstitial(String id, AdColonyInterstitialListener listener) {
        this.adId = id;
        this.listener = listener;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean show() {
        if (shown || !AdColonyController.get().getAdRegistry().interstitials.containsKey(adId)) {
            return false;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
