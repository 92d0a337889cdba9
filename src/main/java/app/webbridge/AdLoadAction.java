package app.webbridge;

import android.content.Context;
import android.net.Uri;

import app.bridge.StoragePermissionHelper;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.Locale;

import web.WebImageSaveCallback;

/**
 * Mode 0 showBannerAd (keys "banner_ad_id", the banner config key, and "placement"), mode 1
 * showInterstitialAd (key "placement"), mode 2 saveImageToGallery (key "image_url").
 */
public final class AdLoadAction extends BaseAction {

  public final int mode;
  public final WebHost host;
  public final String adId;
  public final String placement;
  public final String imageUrl;

  public AdLoadAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    this.host = host;
    this.adId = uri.getQueryParameter("banner_ad_id");
    this.placement = uri.getQueryParameter("placement");
    this.imageUrl = uri.getQueryParameter("image_url");
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() != null && adId != null) {
            // The banner is (re)loaded now; the fragment's resume and poll keep it after that.
            fragment.viewModel.bannerAdId = adId;
            fragment.viewModel.bannerPlacement = placement;
            fragment.loadBannerAd();
          }
          break;
        }
      case 1:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() != null && placement != null) {
            fragment.interstitialAdHelper.show(fragment.getActivity(), placement,
                new WheelWebViewFragment.WeakFragmentCallback(fragment));
          }
          break;
        }
      case 2:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          StoragePermissionHelper helper = fragment.shareHelper;
          if (fragment.getContext() != null && helper != null && imageUrl != null) {
            // The page hears the result; without the storage permission it is asked for first and
            // the save waits for the answer.
            helper.callback = new WebImageSaveCallback(fragment);
            String fileName = String.format(Locale.ENGLISH, "%d.jpg", System.currentTimeMillis());
            if (helper.hasStoragePermission()) {
              helper.saveImage(imageUrl, fileName);
            } else {
              helper.pendingUrl = imageUrl;
              helper.pendingFileName = fileName;
              helper.permissionLauncher.launch(helper.getStoragePermissions());
            }
          }
          break;
        }
    }
  }
}
