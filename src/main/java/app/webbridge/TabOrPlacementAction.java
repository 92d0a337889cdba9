/*
 * Forwards one of two navigation requests from the web page to the host fragment's activity,
 * chosen by mode. Mode 0 asks a RewardListener activity to request login for a placement, with an
 * AdCallback tied to the fragment and placement. Any other mode asks a NavigationHost activity to
 * open the named tab. Each does nothing when the activity lacks the interface, which includes a
 * null activity.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.base.NavigationHost;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import webui.AdCallback;
import login.RewardListener;

public final class TabOrPlacementAction extends BaseAction {

  public final int mode;
  public final WebHost host;
  /**
   * Holds the placement in mode 0 and the tab in any other mode.
   */
  public final String target;

  public TabOrPlacementAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    if (mode != 1) {
      this.host = host;
      this.target = uri.getQueryParameter("placement");
    } else {
      this.host = host;
      this.target = uri.getQueryParameter("tab");
    }
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() instanceof RewardListener) {
            ((RewardListener) fragment.getActivity()).requestLogin(target, new AdCallback(fragment, target));
          }
          break;
        }
      default:
        {
          Fragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() instanceof NavigationHost) {
            ((NavigationHost) fragment.getActivity()).openPage(target, "");
          }
          break;
        }
    }
  }
}
