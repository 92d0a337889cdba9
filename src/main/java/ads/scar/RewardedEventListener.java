/*
 * Show-time rewarded callback that inherits all behaviour from RewardedAdCallback.
 */
package ads.scar;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public final class RewardedEventListener extends RewardedAdCallback {

}
