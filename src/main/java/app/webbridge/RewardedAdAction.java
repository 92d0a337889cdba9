/*
 * Serves two page requests on the fragment that holds the page: setting a badge on a navigation
 * tab, and starting a rewarded video for a placement. For the video, it makes a new session the
 * rewarded manager's current one and logs the flow start. It then shows a loading dialog. After
 * that it either fetches the placement's config or goes straight to playOrLoad with the stored
 * config. The activity is handed on through a weak reference.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.gallarel.android.ad.base.AdSession;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;

import ads.ConfigLoadCallback;
import ads.RewardedAdManager;
import app.base.LoadingDialogFragment;
import dialogs.DialogUtils;

import app.base.NavigationHost;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Mode 0 addBadgeOnTab (keys "tab", "badge"; an empty badge clears it), mode 1 showRewardedVideoAd
 * (keys "placement", "extra").
 */
public final class RewardedAdAction extends BaseAction {

  public final int mode;
  public final WebHost host;
  public final String tab;
  public final String badge;
  public final String placement;
  public final String extra;

  public RewardedAdAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    this.host = host;
    this.tab = uri.getQueryParameter("tab");
    this.badge = uri.getQueryParameter("badge");
    this.placement = uri.getQueryParameter("placement");
    // A missing extra becomes "", so the session and the callbacks always get a non-null string.
    this.extra = uri.getQueryParameter("extra") != null ? uri.getQueryParameter("extra") : "";
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          // Only an activity that is a navigation host has tabs. A missing tab key does nothing,
          // while a missing badge is sent as "" and clears the badge.
          if (fragment.getActivity() instanceof NavigationHost && tab != null) {
            ((NavigationHost) fragment.getActivity()).addBadgeOnTab(tab, badge != null ? badge : "");
          }
          break;
        }
      case 1:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          FragmentActivity activity = fragment.getActivity();
          if (activity != null && placement != null) {
            // The page's request becomes the manager's current session; the config fetch (or the
            // stored config when a fetch is not due) resumes it while it is still LOADING.
            RewardedAdManager manager = fragment.rewardedVideoManager;
            // Each request gets a fresh random id, which goes into the flow log and the config
            // callback. The session starts with whatever config the store holds for the placement
            // right now.
            AdSession session = new AdSession(UUID.randomUUID().toString(), manager.adInfoStore.getConfig(placement), extra);
            session.status = AdSession.AdStatus.LOADING;
            // Replacing the current session means any earlier session of this manager is no longer
            // the current one.
            manager.currentSession = session;
            WheelWebViewFragment.WeakRewardedAdListener listener = new WheelWebViewFragment.WeakRewardedAdListener(fragment);
            Map<String, Object> params = manager.createFlowParams(placement, session.id);
            params.put("flow_step", "start");
            manager.analyticsLogger.logEvent("ad_flow", params);
            // The loading dialog is shown before either path is taken, tagged with
            // LoadingDialogFragment.TAG in the fragment's child manager.
            DialogUtils.show(LoadingDialogFragment.showLoading(null), fragment.getChildFragmentManager(), LoadingDialogFragment.TAG);
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // When isLoadAllowed holds, the config is fetched first. Otherwise the same session,
            // extra and listener go straight to playOrLoad.
            if (manager.isLoadAllowed(placement)) {
              manager.configSource.submit(new RewardedAdManager.AdConfigRequest(
                  new ConfigLoadCallback(manager, placement, session.id, activityRef, extra, listener), placement));
            } else {
              RewardedAdManager.playOrLoad(manager, activityRef, placement, session, extra, listener);
            }
          }
          break;
        }
    }
  }
}
