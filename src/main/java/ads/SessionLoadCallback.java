/*
 * Turns a loader's outcome into the rewarded-ad flow for one session. A loaded ad is shown through
 * RewardedAdManager if the session is still LOADING and its page is still referenced, with a
 * load_success ad_flow event logged first; otherwise the ad is destroyed. A total failure goes to
 * LoadFailureHandler only while the session is LOADING.
 */
package ads;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.core.AdView;

import java.util.HashMap;
import java.util.Map;

public final class SessionLoadCallback implements AdLoader.LoadResultListener {

  public final AdSession session;
  public final AdLoaderHost.LoadListener listener;

  public SessionLoadCallback(AdSession session, AdLoaderHost.LoadListener listener) {
    this.session = session;
    this.listener = listener;
  }

  @Override
  public final void onAdLoaded(@NonNull AdView ad) {
    if (session.status == AdSession.AdStatus.LOADING) {
      // The listener must be a LoadFailureHandler holding a FlowRequestRef, or these casts throw.
      RewardedAdManager.FlowRequestRef ref =
          (RewardedAdManager.FlowRequestRef) ((LoadFailureHandler) listener).sessionRef;
      if (ref.ref.get() != null) {
        RewardedAdManager tracker = ref.tracker;
        AdInfo adInfo = ad.getInfo();
        // AdLoader's load callback stores the ad-info index in shownCount, and here it is logged
        // as ad_info_index.
        int adInfoIndex = ad.getShownCount();
        Map<String, Object> param = tracker.createFlowParams(session.getPlacement(), session.id);
        HashMap<String, Object> flowParams = (HashMap<String, Object>) param;
        flowParams.put("flow_step", "load_success");
        flowParams.put("platform", adInfo.getPlatform());
        flowParams.put("unit_id", adInfo.getUnitId());
        flowParams.put("ad_info_index", adInfoIndex);
        tracker.analyticsLogger.logEvent("ad_flow", param);
        ref.tracker.showAd(ref.ref, ad, session, ref.callback);
      } else {
        // No page is left to show it to, so the ad is released.
        ad.destroy();
      }
    } else {
      // An ad that arrives after the session has left LOADING is destroyed, not shown.
      ad.destroy();
    }
  }

  @Override
  public final void onAllFailed() {
    if (session.status == AdSession.AdStatus.LOADING) {
      ((LoadFailureHandler) listener).onLoadFailed(session);
    }
  }
}
