package app.adloader;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import adbase.LoadedAd;
import mediation.MediationManager;
import tracking.EventTracker;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Load state for one placement. Each placement gets its own NetworkLoader, but all of them share
 * the tracker, mediation, handler and cached-ad map.
 */
public final class PlacementState {
    public final ArrayList pendingInfos = new ArrayList();
    public final NetworkLoader loader;
    /**
     * True while a batch is in flight; loadAd skips the placement while it is set.
     */
    public boolean loading;

    public PlacementState(
            @NonNull EventTracker clock,
            @NonNull MediationManager eventTracker,
            @NonNull Handler handler,
            @NonNull WeakHashMap<AdInfo, LoadedAd> loadedAds) {
        this.loader = new NetworkLoader(clock, eventTracker, handler, loadedAds);
    }
}
