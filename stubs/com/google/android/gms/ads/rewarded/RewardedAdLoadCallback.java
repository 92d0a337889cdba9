// Stand-in for Google Mobile Ads' legacy RewardedAdLoadCallback: every callback has an empty default.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
