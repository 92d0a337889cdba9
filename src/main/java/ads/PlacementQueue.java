/*
 * Buffers loaded ads for one placement, with its own AdLoader. AdCallbackBridge appends to ads,
 * and AdCache.pollReadyAd takes them from the front.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import request.AdRequestParams;
import ads.core.AdView;
import ads.state.AdState;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class PlacementQueue {
  public final AdLoader loader;
  public final ArrayList<AdView> ads = new ArrayList<>();
  /**
   * AdCallbackBridge sets this to false after each load result, success or failure.
   */
  public boolean ready;

  public PlacementQueue(
      @NonNull Context context,
      @NonNull AdRequestParams analytics,
      @NonNull AdState adRegistry,
      @NonNull Handler handler,
      @NonNull WeakHashMap<AdInfo, AdView> readyAds
  ) {
    this.loader = new AdLoader(context, analytics, adRegistry, handler, readyAds);
  }
}
