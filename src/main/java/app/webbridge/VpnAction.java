/*
 * Serves two page requests on the fragment that holds the page. It does nothing once the fragment
 * has no context.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;

import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Mode 0 checkIsUsingVpn: answers javascript:onCheckIsUsingVpnResult(true|false). Mode 1 logout:
 * signs out and reloads the page, whose cookies then carry no session.
 */
public final class VpnAction extends BaseAction {

  public final int mode;
  public final WebHost host;

  public VpnAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    this.host = host;
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    if (fragment.getContext() == null) {
      return;
    }
    switch (mode) {
      case 0:
        // The check is answered at once through a script call, for example
        // javascript:onCheckIsUsingVpnResult(true).
        fragment.evaluateJs(String.format("%s(%b)", "javascript:onCheckIsUsingVpnResult",
            fragment.networkProvider.isUsingVpn()), null);
        break;
      // Any mode other than 0 signs out. The page is reloaded only when the fragment has a url.
      default:
        fragment.loginManager.logout();
        if (fragment.url != null) {
          fragment.loadUrl(fragment.url);
        }
        break;
    }
  }
}
