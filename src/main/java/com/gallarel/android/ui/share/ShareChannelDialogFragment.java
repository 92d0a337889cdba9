/*
 * Handles a channel picked in the bottom share sheet by reading the message and title from the
 * fragment arguments and sending the text through either a general share or a share pinned to one
 * app package. After any attempt it dismisses the dialog, and on success it posts a fragment
 * result under the "request_key" argument that names the picked channel. The arguments must carry
 * "request_key", and the fragment must be attached to an activity; otherwise the pick is ignored
 * and the dialog stays open.
 */
package com.gallarel.android.ui.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import logging.Logger;

import res.ResourceIds;

import dialogs.DialogUtils;
import util.ShareUtil;

public class ShareChannelDialogFragment extends BottomShareDialogFragment {
  public static final String SIMPLE_NAME = ShareChannelDialogFragment.class.getSimpleName();

  @Override
  public final void onChannelSelected(@NonNull ActionBean.Channel channel) {
    // Returning here skips dismissal and the result, since the result can only be addressed
    // through the request key.
    if (getActivity() == null || getArguments() == null || getArguments().getString("request_key") == null) {
      return;
    }
    FragmentActivity activity = getActivity();
    String message = getShareMessage();
    String shareTitle = getShareTitle();

    boolean success = false;
    // A missing title or message means no share is attempted, so success stays false and the
    // dialog closes without a result.
    if (shareTitle != null && message != null) {
      switch (channel) {
        case GENERAL:
          // The general channel counts as success as soon as the share call returns, whatever the
          // user then does in the chooser.
          ShareUtil.shareText(activity, message, shareTitle);
          success = true;
          break;

        case TELEGRAM:
          // Each app channel pins the send intent to one package; when the helper reports false,
          // the user sees a not-installed toast and no result is posted.
          success = shareTextByPackageName(activity, message, shareTitle, "org.telegram.messenger");
          if (!success) {
            DialogUtils.showToast(activity, ResourceIds.toast_app_not_installed);
          }
          break;

        case LINE:
          success = shareTextByPackageName(activity, message, shareTitle, "jp.naver.line.android");
          if (!success) {
            DialogUtils.showToast(activity, ResourceIds.toast_app_not_installed);
          }

          break;

        case WHATSAPP:
          success = shareTextByPackageName(activity, message, shareTitle, "com.whatsapp");
          if (!success) {
            DialogUtils.showToast(activity, ResourceIds.toast_app_not_installed);
          }
          break;

        case FACEBOOK_MESSENGER:
          success = shareTextByPackageName(activity, message, shareTitle, "com.facebook.orca");
          if (!success) {
            DialogUtils.showToast(activity, ResourceIds.toast_app_not_installed);
          }
          break;

        // Any other channel shares nothing and leaves success false.
        default:
          break;
      }
    }

    // Dismissal runs for every channel, whether sharing worked or not.
    if (getDialog() != null) {
      getDialog().dismiss();
    }
    if (success) {
      Bundle data = new Bundle();
      data.putString("channel", channel.toString());
      // The listener registered on the parent fragment manager under the same request key receives
      // a bundle whose "channel" entry holds the channel's toString() value.
      getParentFragmentManager().setFragmentResult(getArguments() == null ? null : getArguments().getString("request_key"), data);
    }
  }

  // Opens a chooser for sharing plain text with the given app; false if it is not installed.
  private static boolean shareTextByPackageName(@NonNull FragmentActivity activity, String message,
                                                String title, @NonNull String packageName) {
    // Returns true once startActivity returns; it returns false only when
    // ActivityNotFoundException is thrown, after logging it.
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, message);
      intent.setPackage(packageName);
      activity.startActivity(Intent.createChooser(intent, title));
      return true;
    } catch (ActivityNotFoundException e) {
      Logger.logException(e);
      return false;
    }
  }

  /**
   * Null when there are no arguments or no "message" entry, which makes onChannelSelected skip
   * sharing.
   */
  public final String getShareMessage() {
    return getArguments() == null ? null : getArguments().getString("message");
  }

  public final String getShareTitle() {
    return getArguments() == null ? null : getArguments().getString("title");
  }
}
