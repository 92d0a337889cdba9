/*
 * Wraps one AdLoader built from the given context, analytics, registry, handler and shared
 * readyAds map. LoadListener is an empty marker type, which LoadFailureHandler implements.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.gallarel.android.models.AdInfo;

import request.AdRequestParams;
import ads.core.AdView;
import ads.state.AdState;

import java.util.WeakHashMap;

public final class AdLoaderHost {

  public final AdLoader loader;

  public AdLoaderHost(
      @NonNull Context context,
      @NonNull AdRequestParams analytics,
      @NonNull AdState adRegistry,
      @NonNull Handler handler,
      @NonNull WeakHashMap<AdInfo, AdView> readyAds
  ) {
    loader = new AdLoader(context, analytics, adRegistry, handler, readyAds);
  }

  public interface LoadListener {
  }
}
