/*
 * Pairs the load callback and the show-time callback used by ScarRewardedLoader.
 */
package ads.scar;

public final class RewardedCallbacks {

    public RewardedLoadListener loadCallback = new RewardedLoadListener();
    public RewardedEventListener rewardCallback = new RewardedEventListener();

}
