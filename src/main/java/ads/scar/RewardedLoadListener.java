/*
 * Load callback passed to loadAd; it inherits all behaviour from RewardedAdLoadCallback.
 */
package ads.scar;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadListener extends RewardedAdLoadCallback {

}
