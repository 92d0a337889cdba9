// Stand-in for the AdColony SDK: configure keeps the app id; interstitial requests get no fill unless AdColony.fill;
// a filled ad is registered and handed to the listener's onRequestFilled().
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AdColony {

    // Test switch: true = every interstitial request is filled.
    public static boolean fill = false;

    public static String appId;

    public static boolean configure(android.app.Application application, String appId) {
        AdColony.appId = appId;
        return appId != null && !appId.isEmpty();
    }

    public static boolean requestInterstitial(String zoneId, final AdColonyInterstitialListener listener) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    AdColonyInterstitial ad = new AdColonyInterstitial(UUID.randomUUID().toString(), listener);
                    AdColonyController.get().getAdRegistry().interstitials.put(ad.adId, ad);
                    listener.onRequestFilled(ad);
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }
}
