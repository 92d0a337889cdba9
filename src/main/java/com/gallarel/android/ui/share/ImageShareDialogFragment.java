/*
 * Shares the image at the "image_url" argument. On a channel pick, it saves the image to a
 * timestamped jpg on a background thread while a loading dialog shows. On success, it posts the
 * channel, saved path, message and "extra" argument to the parent fragment manager under the
 * request key, then closes the sheet. On failure, it closes the loading dialog and shows the
 * failure message as a toast, leaving the sheet open for another pick. The saver object is created
 * on first use and kept.
 */
package com.gallarel.android.ui.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.LoadingDialogFragment;

import app.bridge.PurchaseTypes;

import dialogs.DialogUtils;

import app.bridge.ImageSaveTask;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageShareDialogFragment extends BottomShareDialogFragment {
  public static final String TAG = ImageShareDialogFragment.class.getSimpleName();

  /**
   * Created on the first pick and reused by later picks on the same fragment instance.
   */
  public PurchaseTypes imageSaver;

  @Override
  public void onChannelSelected(@NonNull ActionBean.Channel channel) {
    // Without an activity, arguments or an image URL, nothing is saved and no loading dialog
    // appears.
    if (getActivity() == null || getArguments() == null || getArguments().getString("image_url") == null) {
      return;
    }

    if (imageSaver == null) {
      imageSaver = new PurchaseTypes();
    }
    // The name is the current time in milliseconds, so a time of 1234 gives "1234.jpg".
    // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
    String fileName = String.format(Locale.ENGLISH, "%d.jpg", System.currentTimeMillis());
    // The image is saved on a background thread and reported back on the main thread.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    executor.execute(new ImageSaveTask(imageSaver,
        getActivity(),
        getArguments().getString("image_url"),
        fileName,
        handler,
        new PurchaseTypes.PurchaseStateListener() {
          @Override
          public void onImageSaveComplete(@NonNull String url) {
            // Both callbacks dismiss the loading dialog first, so it closes whichever way the save
            // ends.
            dismissLoadingDialog();
            // A sheet closed during the download has no manager left to report to.
            if (getContext() == null) {
              return;
            }
            // The picked channel, the saved file and the page's message and extra are posted, then
            // the sheet closes. A missing request key falls back to "".
            Bundle result = new Bundle();
            result.putString("channel", channel.toString());
            result.putString("image_path", url);
            result.putString("message", getMessage());
            result.putString("extra", getArguments().getString("extra"));
            ImageShareDialogFragment.this.getParentFragmentManager().setFragmentResult(
                getRequestKey() != null ? getRequestKey() : "",
                result);
            DialogUtils.dismiss(ImageShareDialogFragment.this);
          }

          @Override
          public void onImageSaveFailed(String message) {
            // The share sheet stays open, so the user can pick a channel again.
            dismissLoadingDialog();
            DialogUtils.showToast(getContext(), message);
          }
        }));
    // The thread ends once the save has run.
    executor.shutdown();

    if (getContext() != null) {
      // Shown after the save has been queued, and tagged so that dismissLoadingDialog can find it
      // in the child fragment manager.
      DialogUtils.show(LoadingDialogFragment.showLoading(null), getChildFragmentManager(), LoadingDialogFragment.TAG);
    }
  }

  public String getMessage() {
    // Returns null when there are no arguments or no "message" key.
    return getArguments() != null ? getArguments().getString("message") : null;
  }

  public String getRequestKey() {
    // Returns null when there are no arguments or no "request_key"; the caller then posts under
    // "".
    return getArguments() != null ? getArguments().getString("request_key") : null;
  }

  public void dismissLoadingDialog() {
    if (getContext() == null) {
      return;
    }
    // Finds the dialog by the same tag used to show it. If none is showing, for example because no
    // context existed at the time of the pick, nothing is dismissed.
    Fragment fragment = getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG);
    if (fragment instanceof LoadingDialogFragment) {
      DialogUtils.dismiss((LoadingDialogFragment) fragment);
    }
  }
}
