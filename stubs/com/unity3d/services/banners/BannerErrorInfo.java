// Stand-in for Unity Ads' BannerErrorInfo: why a banner failed to load (only a type here: the one failure is no fill).
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
