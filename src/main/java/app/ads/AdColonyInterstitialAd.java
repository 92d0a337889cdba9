/*
 * Wraps a filled AdColony interstitial as an AbstractAd. isReady checks that the interstitial is
 * present and not expired. show installs a listener that reports click, open and close to the
 * caller's ShowListener, then shows the ad. destroy removes the interstitial from the SDK's
 * interstitial registry and drops the reference, so the object cannot show again.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.core.AbstractAd;
import ads.core.AdView;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyController;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public final class AdColonyInterstitialAd extends AbstractAd {

    public AdColonyInterstitialAd(@NonNull AdSession session,
                       @NonNull AdInfo info,
                       @NonNull AdColonyInterstitial interstitial) {
        super(session, info);
        this.interstitial = interstitial;
    }

    @Override
    public boolean isReady() {
        // destroy() nulls interstitial, so afterwards this is false and show() returns false
        // without touching the SDK.
        return interstitial != null && !interstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final AdView.ShowListener listener) {
        if (isReady()) {
            AdColonyInterstitial ad = interstitial;
            // Each override forwards to listener.
            ad.listener = new AdColonyInterstitialListener() {

                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                }

                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    listener.onClick(session, info);
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    // Opening the ad is reported as its impression.
                    listener.onImpression(session, info);
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    listener.onDismiss(session, info);
                }
            };
            // The SDK's own answer from show() is passed straight back to the caller.
            return ad.show();
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        AdColonyInterstitial ad = interstitial;
        if (ad != null) {
            // Nulling the field afterwards makes a second destroy() a no-op.
            AdColonyController.get().getAdRegistry().interstitials.remove(ad.adId);
            interstitial = null;
        }
    }

    /**
     * The constructor sets this field and destroy clears it. isReady, show and destroy all read
     * it.
     */
    public AdColonyInterstitial interstitial;
}
