// Stand-in for Pangle's PAGRewardItem: the reward a watched rewarded ad grants (only a type here: nothing reads its amount or name).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
