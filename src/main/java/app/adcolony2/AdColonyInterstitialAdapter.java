package app.adcolony2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColonyInterstitial;
import com.android.billingclient.api.c_2;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.core.AbstractAd;
import ads.core.AdView;
import com.adcolony.sdk.e0_2;

/**
 * Adapter that shows an AdColony interstitial and forwards its open, click and close events to the
 * listener with this adapter's session and info.
 */
public final class AdColonyInterstitialAdapter extends AbstractAd
{
    public AdColonyInterstitial interstitial;

    public AdColonyInterstitialAdapter(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdColonyInterstitial interstitial)
    {
        super(session, info);
        this.interstitial = interstitial;
    }

    @Override
    public boolean isReady()
    {
        return interstitial != null && !interstitial.c();
    }

    @Override
    public boolean show(@NonNull Activity host, @NonNull AdView.ShowListener listener)
    {
        // When not ready, show returns false before any callback is attached, so the listener
        // never hears from this ad.
        if (!isReady())
        {
            return false;
        }

        // The callback is attached before interstitial.g() runs so that events raised while
        // showing reach the listener.
        interstitial.a_5 = new c_2()
        {
            @Override
            public void x()
            {
                listener.onImpression(session, info);
            }

            @Override
            public void D()
            {
                listener.onClick(session, info);
            }

            @Override
            public void y()
            {
                listener.onDismiss(session, info);
            }

            @Override
            public void E(AdColonyInterstitial ad)
            {
                // Nothing to do
            }
        };

        return interstitial.g();
    }

    @Override
    public void destroy()
    {
        if (interstitial != null)
        {
            e0_2.d().l().c.remove(interstitial.g);
            interstitial = null;
        }
    }
}
