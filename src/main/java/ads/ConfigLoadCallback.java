/*
 * Takes the result of a rewarded-ad config fetch for one placement and page session, and carries
 * the page's activity, reward callback and unit id so play can resume afterwards. On success it
 * stores the config JSON, logs an "ad_flow" step and stamps the placement's load time. On either
 * outcome it calls RewardedAdManager.playOrLoad only while the manager's current session is still
 * LOADING, so a session that has already moved on is left alone.
 */
package ads;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ConfigLoadCallback implements RewardedAdManager.LoadCallback {
    public final WeakReference activity;
    public final RewardedAdManager.RewardCallback callback;
    public final RewardedAdManager manager;
    public final String placement;
    public final String sessionId;
    public final String unitId;

    public ConfigLoadCallback(RewardedAdManager manager,
                       final String placement,
                       final String sessionId,
                       final WeakReference activity,
                       final String unitId,
                       final RewardedAdManager.RewardCallback callback) {
        this.manager = manager;
        this.placement = placement;
        this.sessionId = sessionId;
        this.activity = activity;
        this.unitId = unitId;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(@NonNull final String configJson) {
        RewardedAdManager manager = this.manager;
        String placement = this.placement;
        // Stored before playOrLoad runs, because playOrLoad reads the config back from this same
        // store by placement.
        manager.adInfoStore.putConfig(placement, configJson);

        Map<String, Object> params = manager.createFlowParams(placement, this.sessionId);
        params.put("flow_step", "get_ad_config_success");
        manager.analyticsLogger.logEvent("ad_flow", params);

        // This uptimeMillis stamp is what makes isLoadAllowed hold back the next fetch until the
        // refresh interval passes.
        manager.lastLoadTimes.put(this.placement, SystemClock.uptimeMillis());
        AdSession session = manager.currentSession;
        if (session != null && session.status == AdSession.AdStatus.LOADING) {
            RewardedAdManager.playOrLoad(manager, this.activity, this.placement, session, this.unitId, this.callback);
        }
    }

    @Override
    public final void onLoadFailure(String message) {
        RewardedAdManager manager = this.manager;
        AdSession session = manager.currentSession;
        // Nothing is stored on failure. playOrLoad uses whatever config the store already holds
        // for this placement, and it fails the session if there is none or its ad list is empty.
        if (session != null && session.status == AdSession.AdStatus.LOADING) {
            WeakReference activityRef = this.activity;
            String placementKey = this.placement;
            RewardedAdManager.RewardCallback rewardCallback = this.callback;

            RewardedAdManager.playOrLoad(manager, activityRef, placementKey, session, this.unitId, rewardCallback);
        }

        Map<String, Object> params = manager.createFlowParams(this.placement, this.sessionId);
        params.put("flow_step", "get_ad_config_failure");
        params.put("message", message);
        manager.analyticsLogger.logEvent("ad_flow", params);
    }
}
