/*
 * Bridge action that reads "url" from the request URI when it is built. On run it asks the hosting
 * WheelWebViewFragment to open that URL through openWebView.
 */
package webbridge;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.webbridge.BaseAction;
import app.webbridge.WebHost;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * startWebViewActivity: opens "url" in a new page with the bridge.
 */
public final class WebViewActivityAction extends BaseAction {

  public final WebHost host;
  public final String url;

  public WebViewActivityAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.url = uri.getQueryParameter("url");
  }

  @Override
  public void run() {
    // A request without a url parameter does nothing; an empty value is still passed on.
    if (url != null) {
      ((WheelWebViewFragment) host).openWebView(url);
    }
  }
}
