/*
 * Bridge action that opens a URL from the page's request URI in WebViewActivity. run reads "url"
 * along with the optional share URL, title placeholder and zoom flag, and passes each one as an
 * extra under the same WebViewFragment key. run needs the host to be a WheelWebViewFragment,
 * because it casts the host to that type.
 */
package webbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.webbridge.BaseAction;
import app.webbridge.WebHost;
import com.gallarel.android.ui.web.WebViewActivity;
import com.gallarel.android.ui.web.WebViewFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * startWebViewWithExternalBrowser: opens an outside page in the plain WebViewActivity, which has
 * no bridge. Keys: "url", "share_url", "title_placeholder", "should_support_zoom".
 */
public final class ExternalWebViewAction extends BaseAction {

  public final WebHost host;
  public final Uri uri;

  public ExternalWebViewAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.uri = uri;
  }

  @Override
  public void run() {
    Context context = ((WheelWebViewFragment) host).getContext();
    String url = uri.getQueryParameter(WebViewFragment.KEY_URL);
    // A detached fragment, or a url that is missing or empty, ends the action without opening a
    // page.
    if (context == null || TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(WebViewFragment.KEY_URL, url);
    // An absent share URL or title placeholder is passed as a null extra.
    intent.putExtra(WebViewFragment.KEY_SHARE_URL, uri.getQueryParameter(WebViewFragment.KEY_SHARE_URL));
    intent.putExtra(WebViewFragment.KEY_TITLE_PLACEHOLDER, uri.getQueryParameter(WebViewFragment.KEY_TITLE_PLACEHOLDER));
    // Zoom defaults to false when the parameter is absent; "false" or "0" (any case) give false,
    // and any other value gives true.
    intent.putExtra(WebViewFragment.KEY_SHOULD_SUPPORT_ZOOM,
        uri.getBooleanQueryParameter(WebViewFragment.KEY_SHOULD_SUPPORT_ZOOM, false));
    context.startActivity(intent);
  }
}
