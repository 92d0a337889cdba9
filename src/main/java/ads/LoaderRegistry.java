/*
 * Holds the collaborators shared by ad loading, namely context, analytics, ad state, handler and
 * the readyAds map of parked ads, plus an initially empty map from string keys to AdLoaderHost.
 * RequestRef is an empty marker type; LoadFailureHandler and SessionLoadCallback cast it to
 * RewardedAdManager.FlowRequestRef.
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

public final class LoaderRegistry {

  /**
   * Weak keys: an entry lasts only while its key string is strongly referenced elsewhere.
   */
  public final WeakHashMap<String, AdLoaderHost> loaders;
  public final Context context;
  public final AdRequestParams analytics;
  public final AdState adRegistry;
  public final Handler handler;
  public final WeakHashMap<AdInfo, AdView> readyAds;

  public interface RequestRef {
  }

  public LoaderRegistry(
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
    this.loaders = new WeakHashMap<>();
  }
}
