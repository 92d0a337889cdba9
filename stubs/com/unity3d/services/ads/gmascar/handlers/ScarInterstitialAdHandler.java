// Stand-in for Unity Ads' SCAR interstitial event handler: only a type here.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
