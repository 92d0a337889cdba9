/*
 * Asks Unity Ads to load one placement and reports the outcome to the inherited listener. On
 * success the ad object is built from the session and info alone, with no SDK object passed in. On
 * failure the message is passed on.
 */
package ads.unity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import ad.session.AdSessionHolder;

/**
 * Loads the Unity Ads placement named by the info's unit id.
 */
public final class UnityAdRequest extends AdSessionHolder {

    public UnityAdRequest(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdCallback listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        UnityAds.load(info.getUnitId(), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                listener.onLoaded(session, info, new app.unity.UnityInterstitialAd(session, info));
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // The error enum and the placement id are not reported, and a null message becomes
                // "null" through String.valueOf.
                listener.onFailed(session, String.valueOf(message), info);
            }
        });
    }
}
