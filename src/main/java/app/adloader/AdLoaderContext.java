/*
 * Holds the collaborators that every placement shares: analytics, the AdState, a main-thread
 * handler and the weak map of loaded ads, together with the placement-to-state map. AdLoader
 * builds a single instance and reads these fields to construct each PlacementState.
 */
package app.adloader;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import ads.core.AdView;
import ads.state.AdState;
import request.AdRequestParams;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class AdLoaderContext {
    /**
     * Keyed by placement string; loadAd fills it on first use and show reads it.
     */
    public final HashMap states = new HashMap();
    public final AdRequestParams analytics;
    public final AdState loader;
    public final Handler handler;
    public final WeakHashMap<AdInfo, AdView> loadedAds;

    public AdLoaderContext(
            @NonNull AdRequestParams analytics,
            @NonNull AdState eventTracker,
            @NonNull Handler handler,
            @NonNull WeakHashMap<AdInfo, AdView> loadedAds) {
        this.analytics = analytics;
        // The parameter named eventTracker is the AdState, stored as loader.
        this.loader = eventTracker;
        this.handler = handler;
        this.loadedAds = loadedAds;
    }
}
