/*
 * Loads an ad session by starting a request for every ad info at once and settling on one winner
 * by list order: a result reaches the listener only when no earlier ad info is still loading.
 * Successes that cannot be delivered yet are parked in the shared readyAds map, and failOrFallback
 * takes the first parked one once earlier entries have failed. Each running request sits in
 * loaders under a random key; its callbacks and its LoadTimeoutTask act only while that key is
 * present, and each removes it, so whichever comes first wins. Every delivery path checks that the
 * session is LOADING and sets a final status before calling the listener.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdLoadingSession;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.adcolony.AdColonyAdRequest;
import request.AdRequestParams;
import ads.core.AbstractAd;
import ads.core.AdView;
import ads.pangle.PangleAdRequest;
import ad.session.AdSessionHolder;
import ad.session.AdStarter;
import ad.session.DelayedAdStarter;
import ads.state.AdState;
import ads.unity.UnityAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

public final class AdLoader {

  public final Context context;
  public final AdRequestParams analytics;
  public final AdState adRegistry;
  public final Handler handler;
  public final WeakHashMap<AdInfo, AdView> readyAds;
  /**
   * Requests in flight, keyed by a random UUID per ad info; a key being present means neither a
   * callback nor the timeout has handled that request yet.
   */
  public final WeakHashMap<String, AdSessionHolder> loaders = new WeakHashMap<>();

  /**
   * Marks the ad info at adInfoIndex as failed. Then, if the session is still loading and no
   * earlier ad info is loading, it scans from the start for the first parked success and delivers
   * it; otherwise it reports onAllFailed once nothing is left loading. Example: statuses [FAILURE,
   * SUCCESS, LOADING] after index 0 fails: noPriorLoading gives true, the scan passes index 0, and
   * it takes the ad for index 1 from readyAds.
   */
  public final void failOrFallback(
      @NonNull AdLoadingSession loadingSession,
      @NonNull AdSession adSession,
      int adInfoIndex,
      @NonNull LoadResultListener callback
  ) {
    loadingSession.setStatus(adInfoIndex, AdLoadingSession.AdLoadingStatus.LOAD_FAILURE);
    // Once the session has settled, a late failure only records its own status.
    if (loadingSession.status != AdLoadingSession.AdLoadingStatus.LOADING) {
      return;
    }
    if (noPriorLoading(loadingSession, adInfoIndex)) {
      // The scan stops at the first ad info that is still loading or has already loaded.
      int i = 0;
      AdView readyAd = null;
      for (int size = loadingSession.getAdInfos().size(); i < size; ++i) {
        AdLoadingSession.AdLoadingStatus opStatus = loadingSession.getStatus(i);
        AdInfo opInfo = (AdInfo) loadingSession.getAdInfos().get(i);
        if (opStatus == AdLoadingSession.AdLoadingStatus.LOADING) {
          break;
        }
        if (opStatus == AdLoadingSession.AdLoadingStatus.LOAD_SUCCESS) {
          readyAd = readyAds.get(opInfo);
          break;
        }
      }
      // If the LOAD_SUCCESS entry's ad is no longer in readyAds, this is skipped and the
      // all-failed check below decides. Taking the ad out of readyAds keeps loadAds from handing
      // out the same view again.
      if (readyAd != null) {
        readyAds.remove(readyAd.getInfo());
        loadingSession.status = AdLoadingSession.AdLoadingStatus.LOAD_SUCCESS;
        readyAd.getInfo();
        callback.onAdLoaded(readyAd);
        return;
      }
    }
    // onAllFailed needs every status to be non-LOADING; a success whose ad was missing from
    // readyAds counts as finished here, not as a success.
    boolean allFailed = true;
    int i = 0;
    for (int size = loadingSession.getAdInfos().size(); i < size; ++i) {
      if (loadingSession.getStatus(i) == AdLoadingSession.AdLoadingStatus.LOADING) {
        allFailed = false;
        break;
      }
    }
    if (allFailed) {
      loadingSession.status = AdLoadingSession.AdLoadingStatus.LOAD_FAILURE;
      callback.onAllFailed();
    }
  }

  /**
   * Marks the ad info as loaded. The ad is delivered at once only if the session is still loading
   * and every earlier ad info has finished; otherwise it is parked in readyAds under its ad info.
   * Example: with indexes 0 and 1 both loading, a success at 1 is parked, and when 0 then fails,
   * failOrFallback delivers it.
   */
  public final void storeLoaded(@NonNull AdLoadingSession loadingSession, @NonNull AdSession adSession,
      int adInfoIndex, @NonNull AdInfo adInfo, @NonNull AdView ad,
      @NonNull LoadResultListener callback) {
    loadingSession.setStatus(adInfoIndex, AdLoadingSession.AdLoadingStatus.LOAD_SUCCESS);
    if (loadingSession.status != AdLoadingSession.AdLoadingStatus.LOADING) {
      readyAds.put(adInfo, ad);
    } else if (noPriorLoading(loadingSession, adInfoIndex)) {
      loadingSession.status = AdLoadingSession.AdLoadingStatus.LOAD_SUCCESS;
      callback.onAdLoaded(ad);
    } else {
      readyAds.put(adInfo, ad);
    }
  }

  /**
   * An empty ad-info list fails at once, without a loading session. For each ad info, a ready ad
   * already parked in readyAds is reused through storeLoaded. Otherwise a start event is logged, a
   * timeout is armed if the session's timeout is positive, and a platform request is started whose
   * callback is bound to this index and key.
   */
  public final void loadAds(@NonNull AdSession adSession, @NonNull LoadResultListener callback) {
    List<AdInfo> adInfos = adSession.getAdInfos();
    if (adInfos.isEmpty()) {
      callback.onAllFailed();
    } else {
      AdLoadingSession loadingSession = new AdLoadingSession(adInfos);

      for (int index = 0; index < adInfos.size(); ++index) {
        AdInfo info = adInfos.get(index);
        // A parked ad that is not ready stays in readyAds, and a new request is started anyway.
        AdView cached = readyAds.get(info);
        if (cached != null && cached.isReady()) {
          readyAds.remove(info);
          storeLoaded(loadingSession, adSession, index, info, cached, callback);
        } else {
          // Success, failure and timeout events all measure their duration from this one start
          // time.
          long startTime = SystemClock.uptimeMillis();
          HashMap<String, Object> middleParams = new HashMap<>();
          middleParams.put("event", "ad_load_start");
          middleParams.put("placement", adSession.getPlacement());
          middleParams.put("format", adSession.getFormat());
          middleParams.put("platform", info.getPlatform());
          middleParams.put("unit_id", info.getUnitId());
          middleParams.put("ad_info_index", index);
          analytics.logEvent("ad_event", middleParams);
          final String loaderKey = UUID.randomUUID().toString();
          Runnable timeoutTask;
          if (adSession.getTimeoutMillis() > 0) {
            timeoutTask = new LoadTimeoutTask(
                this,
                loadingSession,
                adSession,
                loaderKey,
                startTime,
                index,
                info,
                callback
            );
          } else {
            timeoutTask = null;
          }

          if (adSession.getTimeoutMillis() > 0 && timeoutTask != null) {
            handler.postDelayed(timeoutTask, adSession.getTimeoutMillis());
          }

          final AdState registry = adRegistry;
          final int capturedIndex = index;
          final String capturedKey = loaderKey;
          final AdLoadingSession capturedSession = loadingSession;
          final Runnable capturedTask = timeoutTask;
          AdStarter.AdCallback rc = new AdStarter.AdCallback() {
            @Override
            public final void onLoaded(@NonNull AdSession session, @NonNull AdInfo adInfo,
                @NonNull AdView ad) {
              ((AbstractAd) ad).shownCount = capturedIndex;
              // The ad now carries this ad-info index in shownCount. The callback acts only while
              // its key is still in loaders; after a timeout the key is gone, so a late ad is
              // parked in readyAds instead of delivered.
              if (loaders.containsKey(capturedKey)) {
                AdLoader.this.storeLoaded(capturedSession, adSession, capturedIndex, adInfo, ad,
                    callback);
                long duration = SystemClock.uptimeMillis() - startTime;
                HashMap<String, Object> params = new HashMap<>();
                params.put("event", "ad_load_success");
                params.put("placement", session.getPlacement());
                params.put("format", session.getFormat());
                params.put("platform", adInfo.getPlatform());
                params.put("unit_id", adInfo.getUnitId());
                params.put("ad_info_index", capturedIndex);
                params.put("duration_in_millis", duration);
                analytics.logEvent("ad_event", params);
                // Dropping the key and the pending timeout keeps the timeout task from also
                // failing an ad info that already succeeded.
                loaders.remove(capturedKey);
                Runnable taskChecked = capturedTask;
                if (taskChecked != null) {
                  handler.removeCallbacks(taskChecked);
                }
              } else {
                readyAds.put(adInfo, ad);
              }
            }

            @Override
            public final void onFailed(@NonNull AdSession session, @NonNull String error,
                @NonNull AdInfo adInfo) {
              // A failure after the timeout is dropped, since the timeout already recorded this ad
              // info as failed.
              if (loaders.containsKey(capturedKey)) {
                AdLoader.this.failOrFallback(capturedSession, session, capturedIndex, callback);
                long duration = SystemClock.uptimeMillis() - startTime;
                HashMap<String, Object> params = new HashMap<>();
                params.put("event", "ad_load_failure");
                params.put("message", error);
                params.put("placement", session.getPlacement());
                params.put("format", session.getFormat());
                params.put("platform", adInfo.getPlatform());
                params.put("unit_id", adInfo.getUnitId());
                params.put("ad_info_index", capturedIndex);
                params.put("duration_in_millis", duration);
                analytics.logEvent("ad_event", params);
                loaders.remove(capturedKey);
                Runnable taskChecked = capturedTask;
                if (taskChecked != null) {
                  handler.removeCallbacks(taskChecked);
                }
              }
            }
          };
          AdSessionHolder request;
          // Without settings, every platform uses DelayedAdStarter, which fails.
          if (registry.settings != null) {
            String platform = info.getPlatform();
            // Platform strings other than these three also fall back to DelayedAdStarter.
            switch (platform) {
              case "ad_colony":
                request = new AdColonyAdRequest(adSession, info, rc);
                break;
              case "unity":
                request = new UnityAdRequest(adSession, info, rc);
                break;
              case "pangle":
                request = new PangleAdRequest(adSession, info, rc);
                break;
              default:
                request = new DelayedAdStarter(adSession, info, rc);
                break;
            }
          } else {
            request = new DelayedAdStarter(adSession, info, rc);
          }
          // The key is registered before start, so a callback fired from inside start still finds
          // it.
          loaders.put(loaderKey, request);
          request.start(context);
        }
      }
    }
  }

  /**
   * Gets a session's outcome: onAdLoaded with the winning ad, or onAllFailed once no ad info is
   * left loading and none could be delivered.
   */
  public interface LoadResultListener {

    void onAdLoaded(@NonNull AdView ad);

    void onAllFailed();
  }

  public AdLoader(
      @NonNull Context context,
      @NonNull AdRequestParams analytics,
      @NonNull AdState adRegistry,
      @NonNull Handler handler,
      @NonNull WeakHashMap<AdInfo, AdView> readyAds
  ) {
    this.context = context;
    this.analytics = analytics;
    this.adRegistry = adRegistry;
    this.handler = handler;
    this.readyAds = readyAds;
  }

  /**
   * True when no ad info before index from is still loading, so a result at from is the
   * highest-priority one left. Example: statuses [FAILURE, LOADING, SUCCESS] give false for from 2
   * and true for from 1.
   */
  public final boolean noPriorLoading(@NonNull AdLoadingSession loadingSession, int from) {
    if (from == 0) {
      return true;
    }
    for (int i = 0; i < from; ++i) {
      if (loadingSession.getStatus(i) == AdLoadingSession.AdLoadingStatus.LOADING) {
        return false;
      }
    }

    return true;
  }
}
