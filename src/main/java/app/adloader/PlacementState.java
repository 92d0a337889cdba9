package app.adloader;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import ads.core.AdView;
import ads.state.AdState;
import request.AdRequestParams;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Load state for one placement. Each placement gets its own ads.AdLoader, but all of them share
 * the tracker, mediation, handler and cached-ad map.
 */
public final class PlacementState {
    public final ArrayList pendingInfos = new ArrayList();
    public final ads.AdLoader loader;
    /**
     * True while a batch is in flight; loadAd skips the placement while it is set.
     */
    public boolean loading;

    public PlacementState(
            @NonNull AdRequestParams analytics,
            @NonNull AdState eventTracker,
            @NonNull Handler handler,
            @NonNull WeakHashMap<AdInfo, AdView> loadedAds) {
        this.loader = new ads.AdLoader(analytics.context, analytics, eventTracker, handler, loadedAds);
    }
}
