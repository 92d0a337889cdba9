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
   * The session is marked LOAD_FAILED even when the tracked referent is gone. The listener
   * callback and the load_failure event fire only while the referent is still alive.
   */
  public final void onLoadFailed(@NonNull AdSession adSession) {
    adSession.status = AdSession.AdStatus.LOAD_FAILED;
    LoaderRegistry.RequestRef flowTracker = sessionRef;
    String mediationId = adSession.getPlacement();
    String adFormat = adSession.sessionId;
    AdFlowTracker.FlowRequestRef ref = (AdFlowTracker.FlowRequestRef) flowTracker;
    if (ref.ref.get() != null) {
      AdFlowTracker.FlowCallback callback = ref.callback;
      String healthMsg = ref.params.healthMessage;
      ((WheelWebViewFragment.WeakRewardedAdListener) callback).onRewardedAdLoadFailed(
          mediationId, adFormat, healthMsg);
      AdFlowTracker tracker = ref.tracker;
      Map<String, Object> param = tracker.createFlowParams(mediationId, adFormat);
      ((HashMap) param).put("flow_step", "load_failure");
      tracker.analyticsLogger.logEvent("ad_flow", param);
    }
  }
}
