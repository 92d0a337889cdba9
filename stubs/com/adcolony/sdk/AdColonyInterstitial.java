// Stand-in for AdColony's AdColonyInterstitial (obfuscated names the code uses): g = ad id, a_5 = listener, c() = isExpired (an ad here never expires), g() = show (plays the ad: opened, then closed, on the main thread).
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.c_2;

public class AdColonyInterstitial {

    public final String g;
    public c_2 a_5;
    public boolean shown;

    public AdColonyInterstitial(String id, c_2 listener) {
        this.g = id;
        this.a_5 = listener;
    }

    public boolean c() {
        return false;
    }

    public boolean g() {
        if (shown || !e0_2.d().l().c.containsKey(g)) {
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
