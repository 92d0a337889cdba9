/*
 * Feeds a loader's results into a PlacementQueue: a loaded ad is appended to its list, and both
 * outcomes clear its ready flag.
 */
package ads;

import androidx.annotation.NonNull;

import ads.core.AdView;

public final class AdCallbackBridge implements AdLoader.LoadResultListener {

  public final PlacementQueue queue;

  public AdCallbackBridge(PlacementQueue queue) {
    this.queue = queue;
  }

  @Override
  public final void onAdLoaded(@NonNull AdView ad) {
    queue.ads.add(ad);
    queue.ready = false;
  }

  @Override
  public final void onAllFailed() {
    queue.ready = false;
  }
}
