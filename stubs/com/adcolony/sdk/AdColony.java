// Stand-in for the AdColony SDK: configure keeps the app id; interstitial requests get no fill unless AdColony.fill;
// a filled ad is registered and handed to the listener's E().
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.c_2;

import java.util.UUID;

public class AdColony {

    // Test switch: true = every interstitial request is filled.
    public static boolean fill = false;

    public static String appId;

    public static boolean configure(android.app.Application application, String appId) {
        AdColony.appId = appId;
        return appId != null && !appId.isEmpty();
    }

    public static boolean requestInterstitial(String zoneId, final c_2 listener) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    AdColonyInterstitial ad = new AdColonyInterstitial(UUID.randomUUID().toString(), listener);
                    e0_2.d().l().c.put(ad.g, ad);
                    listener.E(ad);
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }
}
