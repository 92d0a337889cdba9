/*
 * Runs on the handler when an ad info's request has not answered within the session's timeout. It
 * records that ad info as failed through failOrFallback and drops the request's key, so a late
 * callback is ignored. It then logs an ad_load_timeout event with the time since the request
 * began. AdLoader removes this task from the handler when the request answers first.
 */
package ads;

import android.os.SystemClock;

import com.gallarel.android.ad.base.AdLoadingSession;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.HashMap;

public final class LoadTimeoutTask implements Runnable {
  public final AdLoader loader;
  public final AdLoadingSession loadingSession;
  public final AdSession adSession;
  public final String loaderKey;
  public final long startTime;
  public final int index;
  public final AdInfo info;
  public final AdLoader.LoadResultListener listener;

  public LoadTimeoutTask(AdLoader loader, AdLoadingSession loadingSession, AdSession adSession,
      String loaderKey, long startTime, int index, AdInfo info,
      AdLoader.LoadResultListener listener) {
    this.loader = loader;
    this.loadingSession = loadingSession;
    this.adSession = adSession;
    this.loaderKey = loaderKey;
    this.startTime = startTime;
    this.index = index;
    this.info = info;
    this.listener = listener;
  }

  @Override
  public final void run() {
    // Failing this index lets the session move on to a parked success or report onAllFailed.
    loader.failOrFallback(loadingSession, adSession, index, listener);
    loader.loaders.remove(loaderKey);
    // Example: a request started at uptime 10000 ms with a 3000 ms timeout logs about 3000 when
    // the task runs on time.
    long duration = SystemClock.uptimeMillis() - startTime;
    HashMap<String, Object> params = new HashMap<>();
    params.put("event", "ad_load_timeout");
    params.put("placement", adSession.getPlacement());
    params.put("format", adSession.getFormat());
    params.put("platform", info.getPlatform());
    params.put("unit_id", info.getUnitId());
    params.put("ad_info_index", index);
    params.put("duration_in_millis", duration);
    loader.analytics.logEvent("ad_event", params);
  }
}
