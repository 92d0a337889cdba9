// Stand-in for AdColony's AdColonyInterstitialListener (repackaged name the code uses): E = filled, onRequestNotFilled = no fill, x = opened, D = clicked, y = closed (AdColonyInterstitial.g() fires x and y).
package com.android.billingclient.api;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;

public abstract class c_2 {

    public abstract void E(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void x() {
    }

    public void D() {
    }

    public void y() {
    }
}
