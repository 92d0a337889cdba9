/*
 * Loads an interstitial for a placement named by the web page, using the host fragment's ad
 * loader. It looks up when the placement was last loaded. If that was within the placement's
 * refresh interval, it loads directly with the stored config; otherwise it submits a load callback
 * to the ad config provider.
 */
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
    if (fragment.getActivity() != null) {
      AdLoader adLoader = fragment.interstitialAdHelper;
      androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
      // The entry is read as an uptime-millis value for the placement, and having no entry means a
      // first load.
      Long lastLoadTime = (Long) adLoader.sessionsByKey.get(placement);
      // A recent load within the placement's minimum interval is reused instead of loading again.
      boolean shouldLoad = true;
      if (lastLoadTime != null) {
        AdConfig config = adLoader.adRepository.getConfig(placement);
        if (config != null) {
          AdSpec spec = (AdSpec) config;
          // Example: with an interval of 60000 ms, a last load at uptime 100000 and the current
          // time at 150000, 50000 <= 60000, so the direct load path is taken. An interval of 0 or
          // less always goes through the provider.
          if (spec.refreshIntervalMillis > 0
              && SystemClock.uptimeMillis() - lastLoadTime <= spec.refreshIntervalMillis) {
            shouldLoad = false;
          }
        }
      }
      if (shouldLoad) {
        InterstitialLoadCallback callback =
            new InterstitialLoadCallback(adLoader, placement, activity);
        adLoader.adConfigProvider.submit(new AdLoader.LoadCallback(callback, placement));
      } else {
        adLoader.loadAd(activity, placement, adLoader.adRepository.getConfig(placement));
      }
    }
  }
}
