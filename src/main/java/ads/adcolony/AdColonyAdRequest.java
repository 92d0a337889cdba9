package ads.adcolony;

import android.content.Context;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyZone;
import com.android.billingclient.api.c_2;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ad.session.AdSessionHolder;
import app.ads.InterstitialAd2;

/**
 * Requests an AdColony interstitial for the zone named by the info's unit id.
 */
public final class AdColonyAdRequest extends AdSessionHolder {

    public AdColonyAdRequest(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdCallback listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        AdColony.requestInterstitial(info.getUnitId(), new c_2() {
            @Override
            public void E(AdColonyInterstitial ad) {
                listener.onLoaded(session, info, new InterstitialAd2(session, info, ad));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                listener.onFailed(session, "no fill", info);
            }
        });
    }
}
