// Stand-in for Google Mobile Ads' legacy RewardedAdCallback: only a type here, as no Google ad ever loads and so no show callback is reached.
package com.google.android.gms.ads.rewarded;

public class RewardedAdCallback {
}
