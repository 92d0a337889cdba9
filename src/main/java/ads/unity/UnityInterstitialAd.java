package ads.unity;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.core.AbstractAd;
import ads.core.AdView;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Shows an interstitial through the UnityAds SDK for the placement held in info.
 */
public final class UnityInterstitialAd extends AbstractAd {
    public UnityInterstitialAd(@NonNull AdSession session, @NonNull AdInfo info) {
        super(session, info);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    // Nothing is held for the ad, so there is nothing to release.
    @Override
    public void destroy() {
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final AdView.ShowListener listener) {
        // Returns true once the request is handed to UnityAds; outcomes arrive later through these
        // callbacks.
        UnityAds.show(activity, this.info.getUnitId(), new IUnityAdsShowListener() {
            // A failed show ends the ad as a dismiss does, so the caller is not left waiting.
            @Override
            public void onUnityAdsShowFailure(String placement, UnityAds.UnityAdsShowError error, String text) {
                if (UnityInterstitialAd.this.info.getUnitId().equals(placement))
                    listener.onDismiss(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }

            @Override
            public void onUnityAdsShowStart(String placement) {
                // Events for other placements are ignored, so only this adapter's placement
                // reaches the listener.
                if (UnityInterstitialAd.this.info.getUnitId().equals(placement))
                    listener.onImpression(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }

            @Override
            public void onUnityAdsShowComplete(String placement, UnityAds.UnityAdsShowCompletionState state) {
                if (UnityInterstitialAd.this.info.getUnitId().equals(placement))
                    listener.onDismiss(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }

            @Override
            public void onUnityAdsShowClick(String placement) {
                if (UnityInterstitialAd.this.info.getUnitId().equals(placement))
                    listener.onClick(UnityInterstitialAd.this.session, UnityInterstitialAd.this.info);
            }
        });
        return true;
    }
}
