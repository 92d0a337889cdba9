/*
 * Bridge action that opens the request's url in WheelWebViewActivity. menu_title and menu_page_url
 * are copied from the query as extras for that activity's menu. As in the external-browser action,
 * the host must be a WheelWebViewFragment because it is cast to get a Context.
 */
package webbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.webbridge.BaseAction;
import app.webbridge.WebHost;
import com.gallarel.android.ui.web.WebViewFragment;
import com.gallarel.android.ui.web.WheelWebViewActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * startWebViewWithMenu: opens "url" with the bridge and a menu item titled "menu_title" that opens
 * "menu_page_url".
 */
public final class WebViewWithMenuAction extends BaseAction {

  public final WebHost host;
  public final Uri uri;

  public WebViewWithMenuAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.uri = uri;
  }

  @Override
  public void run() {
    Context context = ((WheelWebViewFragment) host).getContext();
    String url = uri.getQueryParameter(WebViewFragment.KEY_URL);
    // A detached fragment, or a url that is missing or empty, aborts the action.
    if (context == null || TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(context, WheelWebViewActivity.class);
    intent.putExtra(WebViewFragment.KEY_URL, url);
    // Missing menu values are passed as null extras; they are not checked here.
    intent.putExtra("menu_title", uri.getQueryParameter("menu_title"));
    intent.putExtra("menu_page_url", uri.getQueryParameter("menu_page_url"));
    context.startActivity(intent);
  }
}
