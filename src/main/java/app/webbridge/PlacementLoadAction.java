package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.adloader.AdLoader;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdSpec;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import app.adloader.InterstitialLoadCallback;

public final class PlacementLoadAction extends BaseAction {

  public final WebHost host;
  public final String placement;

  public PlacementLoadAction(
      @NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.placement = uri.getQueryParameter("placement");
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    if (fragment.m() != null) {
      AdLoader adLoader = fragment.adLoader;
      androidx.fragment.app.p_2 activity = fragment.m();
      Long lastLoadTime = (Long) adLoader.lastLoadTimes.get(placement);
      // A recent load within the placement's minimum interval is reused instead of loading again.
      boolean shouldLoad = true;
      if (lastLoadTime != null) {
        AdConfig config = adLoader.adConfigs.getConfig(placement);
        if (config != null) {
          AdSpec spec = (AdSpec) config;
          if (spec.minIntervalMillis > 0
              && SystemClock.uptimeMillis() - lastLoadTime <= spec.minIntervalMillis) {
            shouldLoad = false;
          }
        }
      }
      if (shouldLoad) {
        InterstitialLoadCallback callback =
            new InterstitialLoadCallback(adLoader, placement, activity);
        adLoader.requestQueue.enqueue(new AdLoader.LoadRequest(callback, placement));
      } else {
        adLoader.showAd(activity, placement, adLoader.adConfigs.getConfig(placement));
      }
    }
  }
}
