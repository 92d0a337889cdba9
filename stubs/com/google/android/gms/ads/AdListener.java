// Stand-in for Google Mobile Ads' AdListener (legacy API): the one callback a load here reaches (no fill), with an empty default.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
