/*
 * Plays a Unity Ads placement as an AbstractAd. Unity's show callbacks become ShowListener events:
 * start maps to impression, click to click, and both complete and failure map to dismiss. Each
 * callback is passed on only when its placement id equals this ad's unit id.
 */
package app.unity;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.core.AbstractAd;
import ads.core.AdView;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialAd extends AbstractAd {
    public UnityInterstitialAd(@NonNull AdSession session, @NonNull AdInfo info) {
        // The session and info passed here are the ones read inside the Unity callbacks below.
        super(session, info);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final boolean isReady() {
        // Always true, so the ready check in AdLoader.show never rejects an ad of this type.
        return true;
    }

    @Override
    public final boolean show(@NonNull Activity activity, @NonNull AdView.ShowListener listener) {
        // Events are passed on only when the callback's placement id matches this ad's unit id.
        UnityAds.show(
                activity,
                this.info.getUnitId(),
                new IUnityAdsShowListener() {
                    @Override
                    public final void onUnityAdsShowComplete(
                            String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // Every completion state, skipped or finished, is reported as a dismiss.
                        if (info.getUnitId().equals(placementId)) {
                            listener.onDismiss(session, info);
                        }
                    }

                    @Override
                    public final void onUnityAdsShowFailure(
                            String placementId,
                            UnityAds.UnityAdsShowError error,
                            String message) {
                        // A failed show ends the ad as a dismiss does, so the caller is not left waiting.
                        if (info.getUnitId().equals(placementId)) {
                            listener.onDismiss(session, info);
                        }
                    }

                    @Override
                    public final void onUnityAdsShowStart(String placementId) {
                        if (info.getUnitId().equals(placementId)) {
                            listener.onImpression(session, info);
                        }
                    }

                    @Override
                    public final void onUnityAdsShowClick(String placementId) {
                        if (info.getUnitId().equals(placementId)) {
                            listener.onClick(session, info);
                        }
                    }
                });
        // Returns true as soon as the request is handed to Unity; the real outcome comes only
        // through the listener callbacks.
        return true;
    }
}
