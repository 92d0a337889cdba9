/*
 * Runs one of two commands against the web view fragment that hosts it, chosen by the mode given
 * at construction. Mode 0 tears down the banner ad: it clears the banner state, marks the ad
 * session idle, empties the banner container and destroys the ad view. Any other mode opens the
 * user settings screen, but only for a logged-in user. Both branches do nothing once the fragment
 * has lost its activity or context.
 */
package app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.settings.UserSettingsActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import webstate.AdViewState;
import banner.BannerHolder;
import adview.AdView;

import java.lang.ref.Reference;

public final class AdCleanupOrSettingsAction extends BaseAction {
  public final int mode;
  public final WebHost host;

  public AdCleanupOrSettingsAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    // Every mode stores the host the same way; the mode only decides which work run does.
    switch (mode) {
      case 0:
      default:
        this.host = host;
        return;
    }
  }

  @Override
  public void run() {
    switch (this.mode) {
      case 0:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() != null) {
            AdViewState adViewState = fragment.viewModel;
            adViewState.bannerLoading = false;
            adViewState.bannerAdId = null;
            adViewState.bannerPlacement = null;
            BannerHolder bannerHolder = fragment.bannerAdManager;
            if (bannerHolder != null) {
              AdSession session = bannerHolder.session;
              if (session != null) {
                session.status = AdSession.AdStatus.IDLE;
              }
              // The container is reached through a Reference, so both the reference and its target
              // are checked before the views are removed.
              Reference containerRef = bannerHolder.containerRef;
              if (containerRef != null && containerRef.get() != null) {
                bannerHolder.containerRef.get().removeAllViews();
              }
            }
            AdView adView = fragment.adView;
            if (adView != null) {
              adView.destroy();
              // Clearing the field after destroy means a later cleanup finds null and skips
              // destroying the same view again.
              fragment.adView = null;
            }
          }
          break;
        }
      default:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          // Settings open only when the fragment still has a context and the login manager reports
          // a logged-in user; otherwise nothing happens.
          if (fragment.getContext() != null && fragment.loginManager.isLoggedIn()) {
            Context context = fragment.getContext();
            context.startActivity(new Intent(context, UserSettingsActivity.class));
          }
          break;
        }
    }
  }
}
