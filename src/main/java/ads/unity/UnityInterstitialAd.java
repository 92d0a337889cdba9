package ads.unity;

import android.app.Activity;

import androidx.annotation.NonNull;

import adapter.AdAdapter;
import adapter.AdLoader;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import interstitial.AdShowHandler;

/**
 * Shows an interstitial through the UnityAds SDK for the placement held in info.
 */
public final class UnityInterstitialAd extends AdAdapter {
    public UnityInterstitialAd(@NonNull AdSession session, @NonNull AdInfo info) {
        super(session, info);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final AdLoader.ShowListener listener) {
        // Returns true once the request is handed to UnityAds; outcomes arrive later through these
        // callbacks. The listener is cast to AdShowHandler, so any other ShowListener type throws
        // ClassCastException at the first matching callback.
        UnityAds.show(activity, this.info.getPlacementId(), new IUnityAdsShowListener() {
            // Show failures are not reported to the listener.
            @Override
            public void onUnityAdsShowFailure(String placement, UnityAds.UnityAdsShowError error, String text) {}

            @Override
            public void onUnityAdsShowStart(String placement) {
                // Events for other placements are ignored, so only this adapter's placement
                // reaches the listener.
                if (UnityInterstitialAd.this.info.getPlacementId().equals(placement))
                    ((AdShowHandler) listener).onAdStarted(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }

            @Override
            public void onUnityAdsShowComplete(String placement, UnityAds.UnityAdsShowCompletionState state) {
                if (UnityInterstitialAd.this.info.getPlacementId().equals(placement))
                    ((AdShowHandler) listener).onAdCompleted(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }

            @Override
            public void onUnityAdsShowClick(String placement) {
                if (UnityInterstitialAd.this.info.getPlacementId().equals(placement))
                    ((AdShowHandler) listener).onAdClicked(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }
        });
        return true;
    }
}
