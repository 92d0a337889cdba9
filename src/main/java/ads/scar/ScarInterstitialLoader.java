package ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import java.util.Objects;

import adapter.AdErrorFactory;
import adapter.AdLoadContext;
import metadata.AdUnitConfig;
import loaders.ScarAdLoader;

/**
 * Loads and shows a Google interstitial for one ad unit.
 */
public final class ScarInterstitialLoader extends ScarAdLoader {

    public InterstitialAd interstitialAd;
    public InterstitialListenerHolder listenerHolder;

    public ScarInterstitialLoader(
            Context context,
            QueryInfo queryInfo,
            AdUnitConfig unitConfig,
            AdLoadContext adLoadContext,
            ScarInterstitialAdHandler scarInterstitialAdHandler) {
        super(context, unitConfig, queryInfo, adLoadContext, 1);

        // The ad object is bound to the unit id once, and every load reuses it.
        this.interstitialAd = new InterstitialAd(appContext);
        this.interstitialAd.setAdUnitId(adUnit.adUnitId);
        this.listenerHolder = new InterstitialListenerHolder();
    }

    @Override
    public void show(Activity activity) {

        // Calling show before the load has finished reports an error to the handler instead of
        // showing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(AdErrorFactory.create(adUnit));
        }
    }

    @Override
    public final void load(AdRequest adRequest) {
        // The listener is attached before loadAd so that events from this load are received.
        this.interstitialAd.setAdListener(this.listenerHolder.listener);
        Objects.requireNonNull(this.listenerHolder);
        this.interstitialAd.loadAd(adRequest);
    }
}
