/*
 * Keeps one current banner session per holder. load starts a session, then either fetches the
 * config or goes straight to loadBanner, which tries the session's ad infos by index. Each step
 * first checks that its session is still current and LOADING, so a newer load or a status change
 * stops older chains and their late callbacks. A filled banner replaces the container's views, and
 * the previous banner view is destroyed. Every outcome is logged as an "ad_flow" event with the
 * placement, the format "banner_ad" and the session id, plus the platform and unit id when an ad
 * info applies.
 */
package banner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdInfo;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ads.state.AdState;
import api.AuthClient;
import api.BaseTask;
import repository.AdRepository;
import request.AdRequestParams;

/**
 * Loads the page's banner into its container: the banner config is fetched when its refresh
 * interval has passed, then its ad infos are tried in order until one fills. Unity Ads is the only
 * banner network; other platforms, or no network settings, count as a failure of that info.
 */
public final class BannerHolder {
    /**
     * Runs the config fetch task that load submits.
     */
    public final AuthClient configSource;
    public final AdRepository adRepository;
    /**
     * Receives every "ad_flow" event of this holder through logEvent.
     */
    public final AdRequestParams analyticsLogger;
    /**
     * While its settings are null, every ad info is skipped, so the session ends as LOAD_FAILED.
     */
    public final AdState adState;
    /** Uptime of the last successful config fetch, by banner config key. */
    public final HashMap lastLoadTimes = new HashMap();
    /**
     * The current session. load replaces it, which stops the previous session's chain at its next
     * step.
     */
    public AdSession session;
    /**
     * Held weakly. If the container is gone by the time a banner loads, the banner is destroyed
     * instead of shown.
     */
    public Reference<ViewGroup> containerRef;
    /**
     * The banner shown now, paired with bannerInfo. Both change only when a session fills.
     */
    public BannerView bannerView;
    public AdInfo bannerInfo;
    public String placement;

    public interface BannerListener {
        void onBannerAdRestored();
    }

    public BannerHolder(@NonNull AuthClient configSource, @NonNull AdRepository adRepository,
            @NonNull AdRequestParams analyticsLogger, @NonNull AdState adState) {
        this.configSource = configSource;
        this.adRepository = adRepository;
        this.analyticsLogger = analyticsLogger;
        this.adState = adState;
    }

    public static final class BannerConfigRequest extends BaseTask<String> {
        public final BannerHolder holder;
        public final Activity activity;
        public final AdSession session;
        public final String adId;
        public final BannerListener listener;

        public BannerConfigRequest(BannerHolder holder, Activity activity, AdSession session, String adId,
                BannerListener listener) {
            super(null);
            this.holder = holder;
            this.activity = activity;
            this.session = session;
            this.adId = adId;
            this.listener = listener;
        }

        @Override
        public final String doInBackground() throws BuzzBreakException {
            return adContext.fetchAdConfig(adId, "banner_ad");
        }

        @Override
        public final void onSuccess(@NonNull String configJson) {
            // The new config is stored and its time recorded before loading. loadBanner's first
            // step then reads this config, and a later load within the refresh interval skips the
            // fetch.
            holder.adRepository.putConfig(adId, configJson);
            holder.lastLoadTimes.put(adId, SystemClock.uptimeMillis());
            holder.loadBanner(activity, session, adId, listener, 0);
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // A failed fetch still loads, from whatever config is already stored. No time is
            // recorded for it.
            holder.loadBanner(activity, session, adId, listener, 0);
        }
    }

    /**
     * Starts a new banner session for the container; the listener hears when it has ended, filled
     * or not.
     */
    public final void load(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull String adId,
            @NonNull BannerListener listener, @NonNull String placement) {
        containerRef = new WeakReference<>(container);
        this.placement = placement;
        // Each load gets a new random session id and starts with no config. loadBanner fills the
        // config in at index 0.
        session = new AdSession(UUID.randomUUID().toString(), null, "");
        session.status = AdSession.AdStatus.LOADING;
        Long lastLoadTime = (Long) lastLoadTimes.get(adId);
        AdConfig config = adRepository.getConfig(adId);
        // A fetch is due when there is no recorded time, no stored config, a non-positive
        // interval, or more time elapsed than the interval. For example, with an interval of
        // 60000, a last fetch at uptime 100000 and now 130000, only 30000 has elapsed, so the
        // stored config is used.
        if (lastLoadTime == null || config == null || config.refreshIntervalMillis <= 0
                || SystemClock.uptimeMillis() - lastLoadTime > config.refreshIntervalMillis) {
            configSource.submit(new BannerConfigRequest(this, activity, session, adId, listener));
        } else {
            loadBanner(activity, session, adId, listener, 0);
        }
    }

    public final void loadBanner(final Activity activity, final AdSession session, final String adId,
            final BannerListener listener, final int index) {
        // A hidden banner (IDLE) or a newer session ends this one.
        if (session != this.session || session.status != AdSession.AdStatus.LOADING) {
            return;
        }
        if (index == 0) {
            // The stored config is read once per session, when its first ad info is tried.
            session.config = adRepository.getConfig(adId);
        }
        List<AdInfo> infos = session.getAdInfos();
        // Running past the last info, or a destroyed activity, ends the session as failed, and the
        // listener is still told. For example, with two infos, index 2 ends the session.
        if (index >= infos.size() || activity.isDestroyed()) {
            session.status = AdSession.AdStatus.LOAD_FAILED;
            logFlow(session, "load_failure", null);
            listener.onBannerAdRestored();
            return;
        }
        final AdInfo info = infos.get(index);
        // An info that cannot be used is skipped by trying the next index straight away.
        if (adState.settings == null || !"unity".equals(info.getPlatform())) {
            loadBanner(activity, session, adId, listener, index + 1);
            return;
        }
        // Every attempt uses a banner size of 320 by 50.
        final BannerView view = new BannerView(activity, info.getUnitId(), new UnityBannerSize(320, 50));
        view.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                ViewGroup container = containerRef != null ? containerRef.get() : null;
                // A late fill for an old or stopped session, or for a container that is gone, is
                // destroyed and never shown.
                if (session != BannerHolder.this.session || session.status != AdSession.AdStatus.LOADING
                        || container == null) {
                    view.destroy();
                    return;
                }
                // The container keeps only the new view. The previous banner view is destroyed
                // after the swap, and PLAYING is what show checks before counting an impression.
                container.removeAllViews();
                container.addView(view);
                if (bannerView != null) {
                    bannerView.destroy();
                }
                bannerView = view;
                bannerInfo = info;
                session.status = AdSession.AdStatus.PLAYING;
                logFlow(session, "load_success", info);
                listener.onBannerAdRestored();
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
                logFlow(session, "click", info);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // A view that fails is destroyed, and the next info is tried within the same
                // session.
                view.destroy();
                loadBanner(activity, session, adId, listener, index + 1);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
        view.load();
    }

    /**
     * Counts the impression of the banner the container shows once the page has it back.
     */
    public final void show(@NonNull Activity activity, @NonNull String adId) {
        ViewGroup container = containerRef != null ? containerRef.get() : null;
        // An impression counts only while the session is PLAYING and the stored banner is still a
        // child of the live container. A banner that has been taken out of the container is not
        // logged.
        if (session != null && session.status == AdSession.AdStatus.PLAYING && container != null
                && bannerView != null && bannerView.getParent() == container) {
            logFlow(session, "impression", bannerInfo);
        }
    }

    public final void logFlow(AdSession session, String step, AdInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("placement", placement);
        params.put("format", "banner_ad");
        params.put("ad_session_id", session.id);
        params.put("flow_step", step);
        if (info != null) {
            params.put("platform", info.getPlatform());
            params.put("unit_id", info.getUnitId());
        }
        analyticsLogger.logEvent("ad_flow", params);
    }
}
