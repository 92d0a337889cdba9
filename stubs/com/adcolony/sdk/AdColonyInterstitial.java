// Stand-in for AdColony's AdColonyInterstitial (obfuscated names the code uses): g = ad id, a_5 = listener, c() = isExpired, g() = show (plays the ad: opened, then closed, on the main thread).
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.c_2;

public class AdColonyInterstitial {

    public final String g;
    public final String zoneId;
    public c_2 a_5;
    public boolean expired;
    public boolean shown;

    public AdColonyInterstitial(String id, String zoneId, c_2 listener) {
        this.g = id;
        this.zoneId = zoneId;
        this.a_5 = listener;
    }

    public boolean c() {
        return expired;
    }

    public boolean g() {
        if (expired || shown || !e0_2.d().l().c.containsKey(g)) {
            return false;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a_5.x();
                a_5.y();
            }
        });
        return true;
    }
}
