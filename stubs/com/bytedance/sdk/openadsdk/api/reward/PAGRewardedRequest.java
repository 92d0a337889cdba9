// Stand-in for Pangle's PAGRewardedRequest: an empty load request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
