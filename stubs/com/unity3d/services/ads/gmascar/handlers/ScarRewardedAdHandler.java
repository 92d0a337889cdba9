// Stand-in for Unity Ads' SCAR rewarded event handler: only a type here.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}
