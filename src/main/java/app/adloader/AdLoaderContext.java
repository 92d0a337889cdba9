package app.adloader;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import adbase.LoadedAd;
import mediation.MediationManager;
import tracking.EventTracker;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Shared dependencies for building a PlacementState for each placement. states maps a placement to
 * its state; nothing here removes entries.
 */
public final class AdLoaderContext {
    public final HashMap states = new HashMap();
    public final EventTracker clock;
    public final MediationManager loader;
    public final Handler handler;
    public final WeakHashMap<AdInfo, LoadedAd> loadedAds;

    public AdLoaderContext(
            @NonNull EventTracker clock,
            @NonNull MediationManager eventTracker,
            @NonNull Handler handler,
            @NonNull WeakHashMap<AdInfo, LoadedAd> loadedAds) {
        this.clock = clock;
        // The parameter named eventTracker is the MediationManager, stored as loader.
        this.loader = eventTracker;
        this.handler = handler;
        this.loadedAds = loadedAds;
    }
}
