/*
 * Loads and shows interstitial ads per placement. LoadCallback fetches a placement's ad config in
 * the background, stores it in the repository and then calls loadAd; if the fetch fails, it calls
 * loadAd with whatever config is already stored. loadAd creates the placement's PlacementState in
 * the shared context on first use and starts a network load through that state's loader.
 * SessionListener puts the winning ad in pendingInfos. show later takes that ad out and plays it
 * under a fresh session, logging each step as an ad_flow event.
 */
package app.adloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.models.AdSpec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import ads.core.AdView;
import ads.state.AdState;
import api.AuthClient;
import api.BaseTask;
import repository.AdRepository;
import request.AdRequestParams;

public final class AdLoader {

    public final AuthClient adConfigProvider;
    public final AdRepository adRepository;
    public final AdRequestParams analytics;
    public final AdLoaderContext loaderContext;
    /**
     * Maps a placement to the SystemClock.uptimeMillis() of its last successful config fetch, as
     * written by LoadCallback.onSuccess.
     */
    public final HashMap sessionsByKey = new HashMap();

    public AdLoader(
            @NonNull AuthClient adConfigProvider,
            @NonNull AdRepository adRepository,
            @NonNull AdRequestParams analytics,
            @NonNull AdState loader) {
        // One weak-keyed map is shared by every placement's loader through the context; an entry
        // can vanish once its AdInfo key is no longer strongly reachable.
        WeakHashMap<AdInfo, AdView> loadedAds = new WeakHashMap<>();

        this.adConfigProvider = adConfigProvider;
        this.adRepository = adRepository;
        this.analytics = analytics;
        // Built on the main looper and handed, through the context, to each placement's loader.
        Handler handler = new Handler(Looper.getMainLooper());
        this.loaderContext = new AdLoaderContext(analytics, loader, handler, loadedAds);
    }

    public final void loadAd(
            @NonNull Activity activity, @NonNull String placement, AdSpec ad) {
        // A null spec, or one with no ad infos, ends the call before any placement state is
        // created.
        if (ad == null) {
            return;
        }
        if (((AdConfig) ad).adInfos.isEmpty()) {
            return;
        }
        AdSession session =
                new AdSession(
                        UUID.randomUUID().toString(),
                        ad,
                        "");
        AdLoaderContext ctx = this.loaderContext;
        // A new load starts only when nothing is loading for the placement and no loaded ad is
        // waiting; otherwise the call returns at once.
        PlacementState state =
                (PlacementState) ctx.states.get(placement);
        if (state == null) {
            state =
                    new PlacementState(ctx.analytics, ctx.loader, ctx.handler, ctx.loadedAds);
            ctx.states.put(placement, state);
        } else if (state.loading
                || state.pendingInfos.size() >= 1) {
            return;
        }
        session.status = AdSession.AdStatus.LOADING;
        // When the session has no ad infos, the call returns without setting loading, so a later
        // call may try again.
        if (session.getAdInfos().isEmpty()) {
            return;
        }
        // loading is set before loadAds so that a second loadAd during the load returns at the
        // check above; SessionListener clears it on either outcome.
        state.loading = true;
        state.loader.loadAds(session, new SessionListener(state));
    }

    /**
     * The page's side of a shown interstitial: the three show events, or that none was ready.
     */
    public interface Loader extends AdView.ShowListener {
        /**
         * Receives the placement and the new session id when show finds no waiting ad, or finds
         * one that is not ready.
         */
        void onShowFailed(@NonNull String placement, @NonNull String sessionId);
    }

    /**
     * Shows the interstitial that the placement's last load left waiting, under a new session, and
     * reports each step to the page and as ad_flow events. Without a ready ad the page is told at
     * once.
     */
    public final void show(@NonNull Activity activity, @NonNull final String placement, @NonNull final Loader callback) {
        // This id differs from the one used at load time, and every ad_flow event of this show
        // carries it.
        final String sessionId = UUID.randomUUID().toString();
        Map<String, Object> params = buildSessionParams(placement, sessionId);
        params.put("flow_step", "start");
        analytics.logEvent("ad_flow", params);
        PlacementState state = (PlacementState) loaderContext.states.get(placement);
        // The waiting ad is removed even when it then proves not ready, which empties pendingInfos
        // so the next loadAd can start a fresh load.
        AdView ad = state == null || state.pendingInfos.isEmpty() ? null : (AdView) state.pendingInfos.remove(0);
        if (ad == null || !ad.isReady()) {
            params = buildSessionParams(placement, sessionId);
            params.put("flow_step", "ad_unavailable");
            analytics.logEvent("ad_flow", params);
            callback.onShowFailed(placement, sessionId);
            return;
        }
        // Captured before showing; with a shown count of 0, the impression, click and dismiss
        // events all log ad_info_index 0.
        final int index = ad.getShownCount();
        // The session is built from the stored config, marked PLAYING and attached to the ad
        // before show, so the listener callbacks receive it.
        AdSession session = new AdSession(sessionId, adRepository.getConfig(placement), "");
        session.status = AdSession.AdStatus.PLAYING;
        ad.setSession(session);
        ad.show(activity, new AdView.ShowListener() {
            @Override
            public void onImpression(@NonNull AdSession session, @NonNull AdInfo info) {
                logShowStep("impression", info);
                callback.onImpression(session, info);
            }

            @Override
            public void onClick(@NonNull AdSession session, @NonNull AdInfo info) {
                logShowStep("click", info);
                callback.onClick(session, info);
            }

            @Override
            public void onDismiss(@NonNull AdSession session, @NonNull AdInfo info) {
                logShowStep("dismiss", info);
                callback.onDismiss(session, info);
            }

            // Each step event carries the base session params plus flow_step, the ad's platform,
            // its unit id and the captured index.
            private void logShowStep(String step, AdInfo info) {
                Map<String, Object> stepParams = buildSessionParams(placement, sessionId);
                stepParams.put("flow_step", step);
                stepParams.put("platform", info.getPlatform());
                stepParams.put("unit_id", info.getUnitId());
                stepParams.put("ad_info_index", index);
                analytics.logEvent("ad_flow", stepParams);
            }
        });
    }

    /**
     * Background task that fetches the interstitial config for one placement. Both outcomes finish
     * in loadAd, so a failed fetch still loads from the stored spec. Both callbacks cast target to
     * InterstitialLoadCallback, so it must be of that type at runtime.
     */
    public static final class LoadCallback extends BaseTask {

        public final LoadListener target;
        public final String triggerParams;

        @Override
        public final void onSuccess(@NonNull Object result) {
            // The raw response string is stored by placement and then read back through getConfig,
            // so loadAd receives the spec that the repository builds from it.
            String adResponse = (String) result;
            // target is the InterstitialLoadCallback that PlacementLoadAction hands in.
            InterstitialLoadCallback request = (InterstitialLoadCallback) target;
            String placement = request.placement;
            request.adLoader.adRepository.putConfig(placement, adResponse);
            request.adLoader.sessionsByKey.put(request.placement, SystemClock.uptimeMillis());
            request.adLoader.loadAd(request.activity, request.placement, request.adLoader.adRepository.getConfig(
                    request.placement));
        }

        @Override
        public final Object doInBackground() throws BuzzBreakException {
            // triggerParams holds the placement given to the constructor.
            return adContext.fetchAdConfig(triggerParams, "interstitial_ad");
        }

        public LoadCallback(
                @NonNull LoadListener target,
                @NonNull String sessionId) {
            super(null);
            this.target = target;
            this.triggerParams = sessionId;
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException e) {
            e.getMessage();
            // Fall back to whatever ad spec is already stored for the placement.
            InterstitialLoadCallback request = (InterstitialLoadCallback) target;
            request.adLoader.loadAd(request.activity, request.placement, request.adLoader.adRepository.getConfig(
                    request.placement));
        }
    }

    /**
     * Returns a new mutable map on every call, so callers can add flow_step without touching other
     * events; ("home", "s1") gives placement=home, format=interstitial_ad, ad_session_id=s1.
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

    /**
     * Declares no methods; LoadCallback relies on the runtime type of its target instead.
     */
    public interface LoadListener {  }
}
