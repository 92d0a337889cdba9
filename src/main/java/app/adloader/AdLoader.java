package app.adloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdLoadingSession;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.models.AdSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import adbase.LoadedAd;
import adcolony.AdColonyAdLoader;
import api.ApiClient;
import api.BaseTask;
import loaders.AdNetworkLoader;
import loaders.DefaultAdLoader;
import mediation.MediationManager;
import pangle.PangleAdLoader;
import repository.AdRepository;
import tracking.EventTracker;
import unityads.UnityAdLoader;
import util.EventMapFactory;

/**
 * Starts ad loads per placement and runs at most one batch per placement at a time. Ready ads
 * cached per ad info are used before new requests are made.
 */
public final class AdLoader {

    public final ApiClient adConfigProvider;
    public final AdRepository adRepository;
    public final EventTracker clock;
    public final AdLoaderContext loaderContext;
    /**
     * Keyed by placement. LoadCallback.onSuccess records here the uptime of the last successful
     * fetch.
     */
    public final HashMap sessionsByKey = new HashMap();

    public AdLoader(
            @NonNull ApiClient adConfigProvider,
            @NonNull AdRepository adRepository,
            @NonNull EventTracker clock,
            @NonNull MediationManager loader) {
        // Weak keys: an entry goes away once its AdInfo is no longer reachable elsewhere. Every
        // placement state built from this context shares this map.
        WeakHashMap<AdInfo, LoadedAd> loadedAds = new WeakHashMap<>();

        this.adConfigProvider = adConfigProvider;
        this.adRepository = adRepository;
        this.clock = clock;
        // Timeouts are posted to the main looper, so they run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        this.loaderContext = new AdLoaderContext(clock, loader, handler, loadedAds);
    }

    /**
     * Does nothing if the spec is null, if it has no ad infos, or if the placement is still
     * loading or has pending infos.
     */
    public final void loadAd(
            @NonNull Activity activity, @NonNull String placement, AdSpec ad) {
        if (ad == null) {
            return;
        }
        // Every AdSpec passed here must be an AdConfig; any other type throws ClassCastException.
        if (((AdConfig) ad).adInfos.isEmpty()) {
            return;
        }
        AdSession session =
                new AdSession(
                        UUID.randomUUID().toString(),
                        ad,
                        "");
        AdLoaderContext ctx = this.loaderContext;
        PlacementState state =
                (PlacementState) ctx.states.get(placement);
        // A new state is created on the first load and kept. An existing state blocks a second
        // load while loading is set or pendingInfos is not empty.
        if (state == null) {
            state =
                    new PlacementState(ctx.clock, ctx.loader, ctx.handler, ctx.loadedAds);
            ctx.states.put(placement, state);
        } else if (state.loading
                || state.pendingInfos.size() >= 1) {
            return;
        }
        session.status = AdSession.AdStatus.LOADING;
        if (session.getAdInfos().isEmpty()) {
            return;
        }
        // Set before any request starts, so a nested call for the same placement returns early.
        state.loading = true;
        NetworkLoader loader =
                state.loader;
        SessionListener listener = new SessionListener(state);
        List<AdInfo> infos = session.getAdInfos();
        if (infos.isEmpty()) {
            state.loading = false;
        } else {
            AdLoadingSession loadingSession = new AdLoadingSession(session.id);
            // Each ad info is either served from the cache or requested. All requests start in
            // this loop without waiting for each other, and the index i goes with each result.
            for (int i = 0; i < infos.size(); i++) {
                AdInfo info = infos.get(i);
                LoadedAd cached = loader.readyLoaders.get(info);
                // The cached ad is taken out of the map before it is shown, so it is used at most
                // once.
                if (cached != null && cached.isReady()) {
                    loader.readyLoaders.remove(info);
                    loader.showReady(loadingSession, i, info, cached, listener);
                } else {
                    // Uptime rather than wall clock, so a change to the device clock does not skew
                    // the load time.
                    long startTime = SystemClock.uptimeMillis();
                    HashMap paramsx = EventMapFactory.create("event", "ad_load_start");
                    paramsx.put("placement", session.getPlacement());
                    paramsx.put("format", session.getFormat());
                    paramsx.put("platform", info.getPlatform());
                    paramsx.put("unit_id", info.getUnitId());
                    paramsx.put("ad_info_index", i);
                    loader.eventTracker.logEvent("ad_event", paramsx);
                    // Each request gets its own id, and its network loader is stored under that
                    // id.
                    String requestId = UUID.randomUUID().toString();
                    TimeoutTask timeout = null;
                    // A timeout of zero or less means no timeout task is posted.
                    if (session.getTimeout() > 0) {
                        timeout =
                                new TimeoutTask(
                                        loader, loadingSession, session, requestId, startTime, i, info, listener);
                    }
                    if (session.getTimeout() > 0 && timeout != null) {
                        // postDelayed takes milliseconds, so getTimeout() is read as milliseconds.
                        loader.handler.postDelayed(timeout, session.getTimeout());
                    }
                    NetworkCallback cb =
                            new NetworkCallback(
                                    loader, i, requestId, loadingSession, session, listener, startTime, timeout);
                    MediationManager mediation = loader.mediation;
                    AdNetworkLoader impl;
                    // Network-specific loaders are only used once mediation is configured.
                    if (mediation.sdkConfig != null) {
                        String platform = info.getPlatform();
                        // A switch on a String throws NullPointerException if getPlatform()
                        // returns null. Unknown platforms fall through to DefaultAdLoader.
                        switch (platform) {
                            case "pangle":
                                impl = new PangleAdLoader(session, info, cb);
                                break;
                            case "unity":
                                impl = new UnityAdLoader(session, info, cb);
                                break;
                            case "ad_colony":
                                impl = new AdColonyAdLoader(session, info, cb);
                                break;
                            default:
                                impl = new DefaultAdLoader(session, info, cb);
                                break;
                        }
                    } else {
                        impl = new DefaultAdLoader(session, info, cb);
                    }
                    // Stored before load() is called, so the entry already exists if load()
                    // reports back at once.
                    loader.loaders.put(requestId, impl);
                    impl.load();
                }
            }
        }
    }

    public interface Loader {
    }

    /**
     * Fetches an interstitial ad response for a placement and then loads that placement. On
     * success the response is saved first. On failure the spec already stored is used.
     */
    public static final class LoadCallback extends BaseTask {

        public final LoadListener target;
        public final String triggerParams;

        @Override
        public final void onSuccess(@NonNull Object result) {
            String adResponse = (String) result;
            // target must be a PendingLoad; any other listener throws ClassCastException.
            PendingLoad request = (PendingLoad) target;
            String placement = request.placement;
            // Saved before loadAd reads the spec back from the repository.
            request.adLoader.adRepository.saveAdResponse(placement, adResponse);
            request.adLoader.sessionsByKey.put(request.placement, SystemClock.uptimeMillis());
            request.adLoader.loadAd(request.activity, request.placement, request.adLoader.adRepository.getAdSpec(
                    request.placement));
        }

        @Override
        public final Object doRequest() throws BuzzBreakException {
            // triggerParams holds the session id given to the constructor.
            return apiClient.fetchAd(triggerParams, "interstitial_ad");
        }

        public LoadCallback(
                @NonNull LoadListener target,
                @NonNull String sessionId) {
            super(null);
            this.target = target;
            this.triggerParams = sessionId;
        }

        @Override
        public final void onError(@NonNull BuzzBreakException e) {
            e.getMessage();
            // Fall back to whatever ad spec is already stored for the placement.
            PendingLoad request = (PendingLoad) target;
            request.adLoader.loadAd(request.activity, request.placement, request.adLoader.adRepository.getAdSpec(
                    request.placement));
        }
    }

    /**
     * Event parameters for one interstitial session. The format is fixed to interstitial_ad, the
     * same as the fetch in LoadCallback.
     */
    @NonNull
    public final Map<String, Object> buildSessionParams(
            @NonNull String placement, @NonNull String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placement", placement);
        params.put("format", "interstitial_ad");
        params.put("ad_session_id", sessionId);
        return params;
    }

    public interface LoadListener {  }
}
