// Stand-in for Unity Ads' UnityBannerSize: a banner's width and height in dp (taken and not kept: the banner here is an empty view).
package com.unity3d.services.banners;

public class UnityBannerSize {

    public UnityBannerSize(int width, int height) {
    }
}
