/*
 * Marks an ad session as LOAD_FAILED. When the object held by the FlowRequestRef's ref is still
 * present, it tells the rewarded listener and logs an ad_flow event with flow_step load_failure.
 */
package ads;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.HashMap;
import java.util.Map;

public final class LoadFailureHandler implements AdLoaderHost.LoadListener {

  public final LoaderRegistry.RequestRef sessionRef;

  public LoadFailureHandler(LoaderRegistry.RequestRef sessionRef, String key) {
    this.sessionRef = sessionRef;
  }

  /**
   * sessionRef must be a RewardedAdManager.FlowRequestRef and its callback a
   * WeakRewardedAdListener, or these casts throw ClassCastException. The session's placement and
   * id are passed as the mediation id and format, and params.extra as the message.
   */
  public final void onLoadFailed(@NonNull AdSession adSession) {
    adSession.status = AdSession.AdStatus.LOAD_FAILED;
    LoaderRegistry.RequestRef flowTracker = sessionRef;
    String mediationId = adSession.getPlacement();
    String adFormat = adSession.id;
    RewardedAdManager.FlowRequestRef ref = (RewardedAdManager.FlowRequestRef) flowTracker;
    if (ref.ref.get() != null) {
      RewardedAdManager.RewardCallback callback = ref.callback;
      String healthMsg = ref.params.extra;
      ((WheelWebViewFragment.WeakRewardedAdListener) callback).onRewardedAdLoadFailed(
          mediationId, adFormat, healthMsg);
      RewardedAdManager tracker = ref.tracker;
      Map<String, Object> param = tracker.createFlowParams(mediationId, adFormat);
      ((HashMap) param).put("flow_step", "load_failure");
      tracker.analyticsLogger.logEvent("ad_flow", param);
    }
  }
}
