/*
 * Starts one AdColony interstitial request and reports how it ends to the listener inherited from
 * AdSessionHolder. A fill wraps the SDK object in an AdColonyInterstitialAd, and a no-fill becomes
 * a failure.
 */
package ads.adcolony;

import android.content.Context;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ad.session.AdSessionHolder;
import app.ads.AdColonyInterstitialAd;

/**
 * Requests an AdColony interstitial for the zone named by the info's unit id.
 */
public final class AdColonyAdRequest extends AdSessionHolder {

    public AdColonyAdRequest(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdCallback listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        AdColony.requestInterstitial(info.getUnitId(), new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // The result carries the same session and info that started the request.
                listener.onLoaded(session, info, new AdColonyInterstitialAd(session, info, ad));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // The zone that is handed back is not reported, so every no-fill gives the same
                // fixed reason text.
                listener.onFailed(session, "no fill", info);
            }
        });
    }
}
