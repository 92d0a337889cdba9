/*
 * Rewarded counterpart of ScarInterstitialLoader. The constructor creates a rewarded ad for the
 * inherited app context and ad unit id, plus a pair of callbacks. load starts loading with the
 * load callback. show displays the ad with the reward callback once it reports loaded; otherwise
 * it reports a not-loaded error for the ad unit through the inherited error handler.
 */
package ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Objects;

import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v1920.scarads.ScarAdBase;

public final class ScarRewardedLoader extends ScarAdBase {

    public RewardedAd rewardedAd;
    public RewardedCallbacks callbacks;

    public ScarRewardedLoader(
            Context context,
            QueryInfo queryInfo,
            ScarAdMetadata scarAdMetadata,
            IAdsErrorHandler adsErrorHandler,
            ScarRewardedAdHandler scarRewardedAdHandler) {

        super(context, scarAdMetadata, queryInfo, adsErrorHandler, 1);

        this.rewardedAd = new RewardedAd(appContext, adUnit.adUnitId);
        this.callbacks = new RewardedCallbacks();
    }

    @Override
    public void show(Activity activity) {
        if (rewardedAd.isLoaded()) {
            // The show-time callback is handed over on each show call rather than set on the ad.
            rewardedAd.show(activity, callbacks.rewardCallback);
        } else {
            errorHandler.handleError(GMAAdsError.AdNotLoadedError(adUnit));
        }
    }

    @Override
    public final void load(AdRequest adRequest) {
        // Throws NullPointerException here if the public callbacks field has been set to null.
        Objects.requireNonNull(this.callbacks);
        this.rewardedAd.loadAd(adRequest, callbacks.loadCallback);
    }
}
