// Stand-in for Google Mobile Ads' legacy RewardedAdLoadCallback: the one callback a load here reaches (no fill), with an empty default.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
