package app.adloader;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdLoadingSession;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.HashMap;

import ad.session.AdStarter;
import ads.LoadTimeoutTask;
import ads.core.AbstractAd;
import ads.core.AdView;

/**
 * Result of one interstitial network request. Like the rewarded loader's request callback, it
 * settles the request only while its id is still registered; a late ad is parked.
 */
public final class NetworkCallback implements AdStarter.AdCallback {
    public final ads.AdLoader loader;
    public final int index;
    public final String requestId;
    public final AdLoadingSession loadingSession;
    public final AdSession session;
    public final ads.AdLoader.LoadResultListener listener;
    public final long startTime;
    public final LoadTimeoutTask timeout;

    public NetworkCallback(ads.AdLoader loader, int index, String requestId, AdLoadingSession loadingSession,
            AdSession session, ads.AdLoader.LoadResultListener listener, long startTime, LoadTimeoutTask timeout) {
        this.loader = loader;
        this.index = index;
        this.requestId = requestId;
        this.loadingSession = loadingSession;
        this.session = session;
        this.listener = listener;
        this.startTime = startTime;
        this.timeout = timeout;
    }

    @Override
    public final void onLoaded(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdView ad) {
        ((AbstractAd) ad).shownCount = index;
        if (loader.loaders.containsKey(requestId)) {
            loader.storeLoaded(loadingSession, session, index, info, ad, listener);
            HashMap<String, Object> params = eventParams("ad_load_success", session, info);
            loader.analytics.logEvent("ad_event", params);
            settle();
        } else {
            loader.readyAds.put(info, ad);
        }
    }

    @Override
    public final void onFailed(@NonNull AdSession session, @NonNull String error, @NonNull AdInfo info) {
        if (loader.loaders.containsKey(requestId)) {
            loader.failOrFallback(loadingSession, session, index, listener);
            HashMap<String, Object> params = eventParams("ad_load_failure", session, info);
            params.put("message", error);
            loader.analytics.logEvent("ad_event", params);
            settle();
        }
    }

    private HashMap<String, Object> eventParams(String event, AdSession session, AdInfo info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("placement", session.getPlacement());
        params.put("format", session.getFormat());
        params.put("platform", info.getPlatform());
        params.put("unit_id", info.getUnitId());
        params.put("ad_info_index", index);
        params.put("duration_in_millis", SystemClock.uptimeMillis() - startTime);
        return params;
    }

    private void settle() {
        loader.loaders.remove(requestId);
        if (timeout != null) {
            loader.handler.removeCallbacks(timeout);
        }
    }
}
