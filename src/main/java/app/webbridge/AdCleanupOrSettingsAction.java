package app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.settings.UserSettingsActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import webui.AdViewState;
import banner.BannerHolder;
import adview.AdView;

import java.lang.ref.Reference;

public final class AdCleanupOrSettingsAction extends BaseAction {
  public final int mode;
  public final WebHost host;

  public AdCleanupOrSettingsAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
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
          if (fragment.m() != null) {
            AdViewState adViewState = fragment.adViewState;
            adViewState.active = false;
            adViewState.adUnitId = null;
            adViewState.listener = null;
            BannerHolder bannerHolder = fragment.bannerHolder;
            if (bannerHolder != null) {
              AdSession session = bannerHolder.session;
              if (session != null) {
                session.status = AdSession.AdStatus.IDLE;
              }
              Reference containerRef = bannerHolder.containerRef;
              if (containerRef != null && containerRef.get() != null) {
                bannerHolder.containerRef.get().removeAllViews();
              }
            }
            AdView adView = fragment.adView;
            if (adView != null) {
              adView.destroy();
              fragment.adView = null;
            }
          }
          break;
        }
      default:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.q() != null && fragment.userManager.isLoggedIn()) {
            Context context = fragment.q();
            context.startActivity(new Intent(context, UserSettingsActivity.class));
          }
          break;
        }
    }
  }
}
