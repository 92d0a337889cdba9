/*
 * Answers the page's question of whether a banner is showing. It checks both the stored banner id
 * and the banner container's children.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;

import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * checkIsShowingBannerAd: answers javascript:onCheckIsShowingBannerAdResult(true|false), true while
 * the page has a banner and the container holds it.
 */
public final class BannerCheckAction extends BaseAction {

  public final WebHost host;

  public BannerCheckAction(Context context, Uri uri, WebHost host) {
    super(context);
    this.host = host;
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    if (fragment.getContext() != null) {
      // The id alone is not enough, since showBannerAd stores it before the banner load starts.
      // The container must also hold a view.
      boolean showing = fragment.viewModel.bannerAdId != null && fragment.bannerAdContainer.getChildCount() > 0;
      fragment.evaluateJs(String.format("%s(%b)", "javascript:onCheckIsShowingBannerAdResult", showing), null);
    }
  }
}
