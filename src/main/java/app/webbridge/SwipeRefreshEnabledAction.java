/*
 * Turns the host fragment's pull-to-refresh on or off according to the page's enabled parameter.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class SwipeRefreshEnabledAction extends BaseAction {

  public final WebHost host;
  public final boolean enabled;

  public SwipeRefreshEnabledAction(
      @NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    // A missing enabled parameter counts as true; getBooleanQueryParameter reads false or 0 as
    // false.
    this.enabled = uri.getBooleanQueryParameter("enabled", true);
  }

  @Override
  public void run() {
    SwipeRefreshLayout swipeRefreshLayout = ((WheelWebViewFragment) host).swipeRefreshLayout;
    // When the layout is null, the call is skipped.
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setEnabled(enabled);
    }
  }
}
