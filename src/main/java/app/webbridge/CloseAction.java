/*
 * Ends the web activity when the page asks, unless that activity is the navigation host. A page
 * shown inside the main navigation therefore cannot close it.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.base.NavigationHost;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * closeWebViewActivity: finishes the web activity. The launcher is left open.
 */
public final class CloseAction extends BaseAction {

  public final WebHost host;

  public CloseAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
  }

  @Override
  public void run() {
    FragmentActivity activity = ((WheelWebViewFragment) host).getActivity();
    // A fragment with no activity does nothing here.
    if (activity != null && !(activity instanceof NavigationHost)) {
      activity.finish();
    }
  }
}
