/*
 * Loads and shows a Google Mobile Ads interstitial on top of the SCAR adapter base class. The
 * constructor creates the interstitial for the inherited app context and ad unit id, along with a
 * listener holder. load attaches that listener and then starts loading the given request. show
 * displays the ad only once it reports loaded; otherwise it reports a not-loaded error for the ad
 * unit through the inherited error handler.
 */
package ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import java.util.Objects;

import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v1920.scarads.ScarAdBase;

public final class ScarInterstitialLoader extends ScarAdBase {

    public InterstitialAd interstitialAd;
    public InterstitialListenerHolder listenerHolder;

    public ScarInterstitialLoader(
            Context context,
            QueryInfo queryInfo,
            ScarAdMetadata scarAdMetadata,
            IAdsErrorHandler adsErrorHandler,
            ScarInterstitialAdHandler scarInterstitialAdHandler) {
        super(context, scarAdMetadata, queryInfo, adsErrorHandler, 1);

        // Uses the inherited appContext and adUnit, which are read only after the super call.
        this.interstitialAd = new InterstitialAd(appContext);
        this.interstitialAd.setAdUnitId(adUnit.adUnitId);
        this.listenerHolder = new InterstitialListenerHolder();
    }

    @Override
    public void show(Activity activity) {

        // Showing an ad that has not loaded becomes an error report instead of a show call.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(GMAAdsError.AdNotLoadedError(adUnit));
        }
    }

    @Override
    public final void load(AdRequest adRequest) {
        // The listener is set before loadAd, so load events for this request reach it.
        this.interstitialAd.setAdListener(this.listenerHolder.listener);
        Objects.requireNonNull(this.listenerHolder);
        this.interstitialAd.loadAd(adRequest);
    }
}
