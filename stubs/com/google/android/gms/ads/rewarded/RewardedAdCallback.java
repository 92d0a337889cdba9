// Stand-in for Google Mobile Ads' legacy RewardedAdCallback: every callback has an empty default.
package com.google.android.gms.ads.rewarded;

public class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
