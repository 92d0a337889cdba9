package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.core.AbstractAd;
import ads.core.AdView;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.e0_2;
import com.android.billingclient.api.c_2;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public final class InterstitialAd2 extends AbstractAd {

    public InterstitialAd2(@NonNull AdSession session,
                       @NonNull AdInfo info,
                       @NonNull AdColonyInterstitial interstitial) {
        super(session, info);
        this.interstitial = interstitial;
    }

    @Override
    public boolean isReady() {
        // destroy() nulls interstitial, so afterwards this is false and show() returns false
        // without touching the SDK.
        return interstitial != null && !interstitial.c();
    }

    @Override
    public boolean show(@NonNull final Activity activity, @NonNull final AdView.ShowListener listener) {
        if (isReady()) {
            AdColonyInterstitial ad = interstitial;
            // Each override forwards to listener.
            ad.a_5 = new c_2() {

                @Override
                public void E(AdColonyInterstitial ad) {
                }

                @Override
                public void D() {
                    listener.onClick(session, info);
                }

                @Override
                public void x() {
                    listener.onImpression(session, info);
                }

                @Override
                public void y() {
                    listener.onDismiss(session, info);
                }
            };
            return ad.g();
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        AdColonyInterstitial ad = interstitial;
        if (ad != null) {
            // Nulling the field afterwards makes a second destroy() a no-op.
            e0_2.d().l().c.remove(ad.g);
            interstitial = null;
        }
    }

    public AdColonyInterstitial interstitial;
}
