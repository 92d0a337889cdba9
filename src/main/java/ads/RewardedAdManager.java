/*
 * Runs rewarded video ads for web-page placements. It fetches each placement's ad config, keeps a
 * pool of preloaded ads per placement and plays one into an activity, reporting clicks, dismissals
 * and impressions to the page as JavaScript calls and to analytics as "ad_flow" events. load and
 * requestLoad warm the cache without a page session, while playOrLoad serves a page session from
 * the cache or falls back to loadFromNetwork. lastLoadTimes limits how often a placement's config
 * is fetched again, and ConfigLoadCallback reads currentSession to decide whether a finished fetch
 * should go on into playback. showAd moves a LOADING session to PLAYING, and playOrLoad marks it
 * LOAD_FAILED when no usable config exists.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.models.AdSpec;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import ads.core.AdView;
import request.AdRequestParams;
import ads.state.AdState;
import repository.AdRepository;
import api.AuthClient;
import api.BaseTask;

public final class RewardedAdManager {
    public final AuthClient configSource;
    public final AdCache cacheManager;
    public final LoaderRegistry sessionLoader;
    public final AdRepository adInfoStore;
    public final AdRequestParams analyticsLogger;
    /**
     * Created during field initialisation, so it already exists when the constructor passes it to
     * the cache and the loader registry. playOrLoad posts network loads through it onto the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a placement to the SystemClock.uptimeMillis() of its last successful config fetch,
     * stored as a Long. isLoadAllowed reads these values.
     */
    public final HashMap lastLoadTimes = new HashMap();
    /**
     * ConfigLoadCallback reads this field, and a finished fetch goes on into playOrLoad only while
     * this session's status is LOADING.
     */
    public AdSession currentSession;
    public RewardCallback rewardCallback;

    public interface RewardCallback {
        void onRewardedAdLoadFailed(String placement, String sessionId, String message);
    }

    /**
     * What a network load needs to report back to the page: the manager, the page's activity, its
     * callback and the session whose extra goes with a failure.
     */
    public static final class FlowRequestRef implements LoaderRegistry.RequestRef {
        public final RewardedAdManager tracker;
        public final WeakReference<Activity> ref;
        public final RewardCallback callback;
        public final AdSession params;

        public FlowRequestRef(RewardedAdManager tracker, WeakReference<Activity> ref,
                RewardCallback callback, AdSession params) {
            this.tracker = tracker;
            this.ref = ref;
            this.callback = callback;
            this.params = params;
        }
    }

    public interface LoadCallback {
        void onLoadSuccess(@NonNull String configJson);

        void onLoadFailure(String message);
    }

    /**
     * Background task that fetches the rewarded-video config for one placement and hands the
     * outcome to a LoadCallback. The response is cast to String, so a result of any other type
     * throws ClassCastException in onSuccess.
     */
    public static final class AdConfigRequest extends BaseTask {
        public final LoadCallback callback;
        public final String placement;

        public AdConfigRequest(final LoadCallback callback, final String placement) {
            super(null);
            this.callback = callback;
            this.placement = placement;
        }

        @Override
        public final Object doInBackground() throws BuzzBreakException {
            return adContext.fetchAdConfig(this.placement, "rewarded_video_ad");
        }

        @Override
        public final void onSuccess(@NonNull final Object response) {
            String configJson = (String) response;
            callback.onLoadSuccess(configJson);
        }

        @Override
        public final void onFailure(@NonNull final BuzzBreakException exception) {
            callback.onLoadFailure(exception.getMessage());
        }
    }

    /**
     * Fails the session at once when the placement has no config or an empty ad list. Otherwise it
     * attaches the config and shows a cached ad if there is one, or starts a network load. The
     * reward callback is cast to WheelWebViewFragment.WeakRewardedAdListener, so any other
     * implementation throws ClassCastException.
     */
    public static void playOrLoad(RewardedAdManager manager,
            final WeakReference<Activity> activity,
            final String placement,
            final AdSession session,
            final String unitId,
            final RewardCallback rewardCallback) {
        AdSpec info = manager.adInfoStore.getConfig(placement);
        if (info == null || ((AdConfig) info).adInfos.isEmpty()) {
            session.status = AdSession.AdStatus.LOAD_FAILED;
            ((WheelWebViewFragment.WeakRewardedAdListener) rewardCallback).onRewardedAdLoadFailed(placement, session.id, unitId);
            return;
        }

        session.config = info;
        // When a cached ad is found it is shown at once. Otherwise the network load is posted to
        // the main handler, so it runs on the main thread after this call returns, not inside it.
        AdView readyAd = manager.cacheManager.pollReadyAd(placement);

        if (readyAd == null) {
            manager.logEmptyCache(placement, session.id);
            manager.mainHandler.post(() -> {
                manager.loadFromNetwork(activity, placement, session, rewardCallback);
            });
        } else {
            manager.showAd(activity, readyAd, session, rewardCallback);
            manager.logCacheAvailable(session, readyAd.getInfo(), readyAd.getShownCount());
        }
    }

    public RewardedAdManager(@NonNull final Context appContext,
            @NonNull final AuthClient configSource,
            @NonNull final AdRepository adInfoStore,
            @NonNull final AdRequestParams analyticsLogger,
            @NonNull final AdState adStateMachine) {
        // The cache and the loader registry share this one WeakHashMap and see the same entries.
        // Because it is weak-keyed, an entry drops out once nothing else strongly references its
        // key.
        WeakHashMap activeLoaders = new WeakHashMap();
        this.configSource = configSource;
        this.adInfoStore = adInfoStore;
        this.analyticsLogger = analyticsLogger;
        this.cacheManager = new AdCache(appContext,
                analyticsLogger,
                adStateMachine,
                mainHandler,
                activeLoaders);
        this.sessionLoader = new LoaderRegistry(appContext,
                analyticsLogger,
                adStateMachine,
                mainHandler,
                activeLoaders);
    }

    public final void logEmptyCache(@NonNull final String placement, @NonNull final String sessionId) {
        Map<String, Object> params = createFlowParams(placement, sessionId);
        params.put("flow_step", "empty_cache");
        this.analyticsLogger.logEvent("ad_flow", params);
    }

    /**
     * The value logged as ad_info_index is whatever the caller passes in; playOrLoad passes the ad
     * view's shown count.
     */
    public final void logCacheAvailable(@NonNull final AdSession session,
            @NonNull final AdInfo info,
            int index) {
        Map<String, Object> params = createFlowParams(session.getPlacement(), session.id);
        params.put("flow_step", "cache_available");
        params.put("platform", info.getPlatform());
        params.put("unit_id", info.getUnitId());
        params.put("ad_info_index", index);
        this.analyticsLogger.logEvent("ad_flow", params);
    }

    /**
     * Warms the cache for a placement without a page session. When the refresh interval allows, it
     * fetches a fresh config and then calls requestLoad. A failed fetch still calls requestLoad
     * with the stored config, which does nothing if none is stored. When the interval has not
     * passed, it skips the fetch and uses the stored config directly.
     */
    public final void load(@NonNull final String placement) {
        if (isLoadAllowed(placement)) {
            LoadCallback loadCallback = new LoadCallback() {
                @Override
                public final void onLoadSuccess(@NonNull String configJson) {
                    adInfoStore.putConfig(placement, configJson);
                    lastLoadTimes.put(placement, SystemClock.uptimeMillis());
                    requestLoad(placement, adInfoStore.getConfig(placement));
                }

                @Override
                public final void onLoadFailure(String message) {
                    requestLoad(placement, adInfoStore.getConfig(placement));
                }
            };
            // The fetch runs through configSource and its result arrives later through the
            // anonymous callback, so this method returns before any ad load begins.
            this.configSource.submit(new AdConfigRequest(loadCallback, placement));
        } else {
            requestLoad(placement, this.adInfoStore.getConfig(placement));
        }

    }

    /**
     * Loads ads for a page session through one AdLoaderHost per placement. A host is created and
     * registered the first time a placement is seen, so later sessions for that placement reuse
     * it.
     */
    public final void loadFromNetwork(@NonNull final WeakReference<Activity> activity,
            @NonNull final String placement,
            @NonNull final AdSession session,
            @NonNull final RewardCallback rewardCallback) {
        LoaderRegistry sessionLoader = this.sessionLoader;
        LoaderRegistry.RequestRef ref = new FlowRequestRef(this, activity, rewardCallback, session);
        AdLoaderHost loader = sessionLoader.loaders.get(placement);
        if (loader == null) {
            loader = new AdLoaderHost(sessionLoader.context,
                    sessionLoader.analytics,
                    sessionLoader.adRegistry,
                    sessionLoader.handler,
                    sessionLoader.readyAds);
            sessionLoader.loaders.put(placement, loader);
        }

        // Set before the load starts, because showAd plays an ad only for a session that is
        // LOADING.
        session.status = AdSession.AdStatus.LOADING;
        LoadFailureHandler failureHandler = new LoadFailureHandler(ref, placement);
        // With no ad infos there is nothing to request, so the failure path runs at once through
        // the same handler a failed load would use.
        if (session.getAdInfos().isEmpty()) {
            failureHandler.onLoadFailed(session);
        } else {
            loader.loader.loadAds(session,
                    new SessionLoadCallback(session, failureHandler));
        }

    }

    /**
     * Preloads ads into the placement's pool under a throwaway session with a random UUID and an
     * empty extra. A null config or an empty ad list makes the whole call do nothing.
     */
    public final void requestLoad(@NonNull final String placement, AdSpec info) {
        if (info != null && !((AdConfig) info).adInfos.isEmpty()) {
            String sessionId = UUID.randomUUID().toString();
            AdSession adSession = new AdSession(sessionId, info, "");
            AdCache poolRef = this.cacheManager;
            boolean hasInventory = false;
            // A pool created here counts as empty and loads at once. An existing pool loads only
            // when it is not marked ready and holds no ads. For example, ready false with two
            // queued ads skips the load, while ready false with zero ads starts one.
            PlacementQueue pool = (PlacementQueue) poolRef.pools.get(placement);
            if (pool == null) {
                pool = new PlacementQueue(poolRef.context,
                        poolRef.analytics,
                        poolRef.adRegistry,
                        poolRef.handler,
                        poolRef.readyAds);
                poolRef.pools.put(placement, pool);
            } else {
                hasInventory = pool.ready || pool.ads.size() >= 1;
            }

            if (!hasInventory) {
                adSession.status = AdSession.AdStatus.LOADING;
                if (!adSession.getAdInfos().isEmpty()) {
                    // Set before loadAds, so another requestLoad for this placement during the
                    // load sees ready and does not start a second load.
                    pool.ready = true;
                    pool.loader.loadAds(adSession,
                            new AdCallbackBridge(pool));
                }
            }
        }

    }

    // The ad config is fetched again only once its refresh interval has passed.
    public final boolean isLoadAllowed(@NonNull String placement) {
        Long lastLoadTime = (Long) this.lastLoadTimes.get(placement);
        if (lastLoadTime == null) {
            return true;
        } else {
            AdSpec adConfig = this.adInfoStore.getConfig(placement);
            if (adConfig != null) {
                AdConfig validConfig = (AdConfig) adConfig;
                // Example: with the last fetch at uptime 10000 and an interval of 60000, the
                // difference at 70000 is 60000, which is not greater, so the result is false; at
                // 70001 it is true. A missing config or an interval of zero or less allows a fetch
                // every time.
                long intervalMillis = (long) validConfig.refreshIntervalMillis;
                if (intervalMillis > 0L) {
                    return SystemClock.uptimeMillis() - lastLoadTime > intervalMillis;
                }
            }

            return true;
        }
    }

    private static String jsString(final String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The c < 128 test escapes non-ASCII letters too. Each UTF-16 char is escaped on its
            // own, so a surrogate pair becomes two escapes, which JavaScript reads back as the
            // same character.
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '-' || c == '_' || c == '.' || c == ' ') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.append('"').toString();
    }

    @NonNull
    public final Map<String, Object> createFlowParams(@NonNull final String placement,
            @NonNull final String sessionId) {
        // A new map on every call is the base of each "ad_flow" event; callers add flow_step and
        // other keys to it.
        Map<String, Object> params = new HashMap();
        params.put("placement", placement);
        params.put("format", "rewarded_video_ad");
        params.put("ad_session_id", sessionId);
        return params;
    }

    /**
     * Plays only while the activity is still alive and the session is still LOADING; otherwise
     * nothing happens and the session status stays as it is. Because the status switches to
     * PLAYING before show, a second call for the same session will not play again.
     */
    public final void showAd(@NonNull final WeakReference<Activity> weakActivity,
            @NonNull final AdView adView,
            @NonNull final AdSession session,
            @NonNull final RewardCallback rewardCallback) {
        if (weakActivity.get() != null && session.status == AdSession.AdStatus.LOADING) {
            session.status = AdSession.AdStatus.PLAYING;
            adView.setSession(session);
            // Each listener method calls into the page only if its fragment is still referenced
            // and has a context. It logs analytics either way, so events are still recorded after
            // the page is gone.
            adView.show((Activity) weakActivity.get(), new AdView.ShowListener() {
                public final void onClick(@NonNull AdSession session, @NonNull AdInfo info) {
                    String placement = session.getPlacement();
                    String sessionId = session.id;
                    String extra = session.extra;
                    String platform = info.getPlatform();
                    WheelWebViewFragment.WeakRewardedAdListener listener =
                            (WheelWebViewFragment.WeakRewardedAdListener) rewardCallback;
                    if (listener.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = listener.fragmentRef.get();
                        if (fragment.getContext() != null) {
                            // With placement p, session s, extra e and platform x, this evaluates
                            // javascript:onRewardedVideoAdClick("p", "s", "e", "x").
                            fragment.evaluateJs(String.format("%s(%s, %s, %s, %s)",
                                    "javascript:onRewardedVideoAdClick", jsString(placement), jsString(sessionId),
                                    jsString(extra), jsString(platform)), null);
                        }
                    }
                    // ad_info_index is the ad view's shown count at the moment of the event, the
                    // same value logCacheAvailable records when a cached ad is picked.
                    int index = adView.getShownCount();
                    Map<String, Object> params = createFlowParams(session.getPlacement(), session.id);
                    params.put("flow_step", "click");
                    params.put("platform", info.getPlatform());
                    params.put("unit_id", info.getUnitId());
                    params.put("ad_info_index", index);
                    analyticsLogger.logEvent("ad_flow", params);
                }

                public final void onDismiss(@NonNull AdSession session, @NonNull AdInfo info) {
                    String placement = session.getPlacement();
                    String sessionId = session.id;
                    String extra = session.extra;
                    String platform = info.getPlatform();
                    WheelWebViewFragment.WeakRewardedAdListener listener =
                            (WheelWebViewFragment.WeakRewardedAdListener) rewardCallback;
                    if (listener.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = listener.fragmentRef.get();
                        if (fragment.getContext() != null) {
                            // The fragment is told the video closed before the page's dismiss
                            // handler runs. The %b argument is always Boolean.TRUE, so the page
                            // and the logged is_completed value always read true.
                            fragment.onRewardedVideoClosed();
                            fragment.evaluateJs(String.format("%s(%s, %s, %s, %b, %s)",
                                    "javascript:onRewardedVideoAdDismiss", jsString(placement), jsString(sessionId),
                                    jsString(extra), Boolean.TRUE, jsString(platform)), null);
                        }
                    }
                    int index = adView.getShownCount();
                    Map<String, Object> params = createFlowParams(session.getPlacement(), session.id);
                    params.put("flow_step", "dismiss");
                    params.put("platform", info.getPlatform());
                    params.put("unit_id", info.getUnitId());
                    params.put("is_completed", true);
                    params.put("ad_info_index", index);
                    analyticsLogger.logEvent("ad_flow", params);
                }

                public final void onImpression(@NonNull AdSession session, @NonNull AdInfo info) {
                    String placement = session.getPlacement();
                    String sessionId = session.id;
                    String extra = session.extra;
                    String platform = info.getPlatform();
                    WheelWebViewFragment.WeakRewardedAdListener listener =
                            (WheelWebViewFragment.WeakRewardedAdListener) rewardCallback;
                    if (listener.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = listener.fragmentRef.get();
                        if (fragment.getContext() != null) {
                            // On impression, the fragment's rewardedVideoManager is asked to load
                            // this placement again before the page is told the ad loaded
                            // successfully.
                            fragment.rewardedVideoManager.load(placement);
                            fragment.evaluateJs(String.format("%s(%s, %s, %s, %s)",
                                    "javascript:onRewardedVideoAdLoadSuccess", jsString(placement),
                                    jsString(sessionId), jsString(extra), jsString(platform)), null);
                        }
                    }
                    int index = adView.getShownCount();
                    Map<String, Object> params = createFlowParams(session.getPlacement(), session.id);
                    params.put("flow_step", "impression");
                    params.put("platform", info.getPlatform());
                    params.put("unit_id", info.getUnitId());
                    params.put("ad_info_index", index);
                    analyticsLogger.logEvent("ad_flow", params);
                }
            });
        }

    }

}
