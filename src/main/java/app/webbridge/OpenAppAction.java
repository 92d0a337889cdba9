/*
 * Handles two web commands on the hosting fragment, chosen by mode. Mode 0 opens an app by package
 * name: it launches the app if installed, otherwise opens the url through the Play Store app if
 * that is installed, and otherwise sends the url to any viewer. Every other mode builds a profile
 * from gender and birthday and passes it to the rewarded ad manager.
 */
package app.webbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import logging.Logger;
import util.AppInstallChecker;
import profile.UserProfile;

public final class OpenAppAction extends BaseAction {

  public final int mode;
  public final WebHost host;
  /**
   * Holds the package name in mode 0 and the gender in any other mode.
   */
  public final String target;
  /**
   * Holds the url in mode 0 and the birthday in any other mode.
   */
  public final String value;

  public OpenAppAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    if (mode != 1) {
      this.host = host;
      this.target = uri.getQueryParameter("package_name");
      this.value = uri.getQueryParameter("url");
    } else {
      this.host = host;
      this.target = uri.getQueryParameter("gender");
      this.value = uri.getQueryParameter("birthday");
    }
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() != null) {
            try {
              // Uri.parse throws a NullPointerException for a missing url; the catch below logs it
              // instead of letting it crash.
              Uri uri = Uri.parse(value);
              Intent intent;
              if (AppInstallChecker.isInstalled(fragment.getActivity(), target)) {
                intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(target);
                // An installed package with no launcher entry yields a null intent, and the
                // command then ends without doing anything.
                if (intent == null) {
                  return;
                }
                intent.setFlags(270532608);
              } else if (AppInstallChecker.isInstalled(fragment.getActivity(), "com.android.vending")) {
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                intent.setPackage("com.android.vending");
              } else {
                intent = new Intent("android.intent.action.VIEW", uri);
              }
              fragment.startActivity(intent);
            } catch (ActivityNotFoundException | NullPointerException e) {
              Logger.log(e);
            }
          }
          break;
        }
      default:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getContext() != null) {
            UserProfile payload = new UserProfile(target, value);
            fragment.rewardedAdManager.updateProfile(fragment.getContext(), payload);
          }
          break;
        }
    }
  }
}
