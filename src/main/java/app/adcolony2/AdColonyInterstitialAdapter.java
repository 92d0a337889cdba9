/*
 * Wraps a loaded AdColony interstitial as an AbstractAd. isReady gates show, and show attaches a
 * listener that forwards open, click and close events to the caller's ShowListener before it
 * displays the ad. destroy removes the ad from the SDK's registry and clears the field, so isReady
 * is false afterwards and show then returns false.
 */
package app.adcolony2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.core.AbstractAd;
import ads.core.AdView;
import com.adcolony.sdk.AdColonyController;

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
        // False both after destroy has cleared the field and once the SDK reports the ad as
        // expired.
        return interstitial != null && !interstitial.isExpired();
    }

    @Override
    public boolean show(@NonNull Activity host, @NonNull AdView.ShowListener listener)
    {
        // Returning early leaves any earlier listener in place and never calls into the SDK.
        if (!isReady())
        {
            return false;
        }

        // The callback is attached before interstitial.show() runs so that events raised while
        // showing reach the listener.
        interstitial.listener = new AdColonyInterstitialListener()
        {
            @Override
            public void onOpened(AdColonyInterstitial ad)
            {
                listener.onImpression(session, info);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad)
            {
                listener.onClick(session, info);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad)
            {
                listener.onDismiss(session, info);
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad)
            {
                // Nothing to do
            }
        };

        return interstitial.show();
    }

    @Override
    public void destroy()
    {
        // The null check makes a second destroy call a no-op.
        if (interstitial != null)
        {
            AdColonyController.get().getAdRegistry().interstitials.remove(interstitial.adId);
            interstitial = null;
        }
    }
}
