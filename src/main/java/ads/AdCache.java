/*
 * Keeps one PlacementQueue per placement string and hands out the ads those queues have collected.
 * The loading collaborators and the shared readyAds map are stored as given, and pools starts
 * empty, so every poll returns null until a queue is put in for that placement.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import request.AdRequestParams;
import ads.core.AdView;
import ads.state.AdState;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class AdCache {

  public final Context context;
  public final AdRequestParams analytics;
  public final AdState adRegistry;
  public final Handler handler;
  public final WeakHashMap<AdInfo, AdView> readyAds;
  public final HashMap pools;

  /**
   * Returns null when the placement has no queue, the queue is empty, or the removed head is not
   * ready; e.g. with two queued ads whose first is stale, the first call returns null and drops
   * it, and the second call returns the other ad.
   */
  public final AdView pollReadyAd(@NonNull String placement) {
    PlacementQueue queue = (PlacementQueue) this.pools.get(placement);
    if (queue == null) {
      return null;
    }
    // The head of the queue is taken out even when it is no longer ready.
    AdView ad = queue.ads.isEmpty() ? null : queue.ads.remove(0);
    return ad != null && ad.isReady() ? ad : null;
  }

  public AdCache(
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
    this.pools = new HashMap();
  }
}
