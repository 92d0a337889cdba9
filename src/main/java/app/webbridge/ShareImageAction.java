/*
 * Shows the image share dialog for a web page request. The dialog title, image url, message and
 * extra query parameters are copied into the dialog's arguments, along with a fixed request key.
 * The dialog is shown in the host fragment's child fragment manager, and only while the fragment
 * has a context.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.share.ImageShareDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import dialogs.DialogUtils;

public final class ShareImageAction extends BaseAction {

  public final WebHost host;
  public final String dialogTitle;
  public final String imageUrl;
  public final String message;
  public final String extra;

  public ShareImageAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.dialogTitle = uri.getQueryParameter("dialog_title");
    this.imageUrl = uri.getQueryParameter("image_url");
    this.message = uri.getQueryParameter("message");
    this.extra = uri.getQueryParameter("extra");
  }

  @Override
  public void run() {
    Fragment fragment = (WheelWebViewFragment) host;
    if (fragment.getContext() != null) {
      Bundle bundle = new Bundle();
      // Query parameters that are absent are stored as null values in the bundle.
      bundle.putString("dialog_title", dialogTitle);
      bundle.putString("image_url", imageUrl);
      bundle.putString("message", message);
      bundle.putString("extra", extra);
      // This fixed request key is distinct from the one the text share action uses, so the two
      // dialogs' requests carry different keys.
      bundle.putString("request_key", "request_key_share_image_click");
      ImageShareDialogFragment dialog = new ImageShareDialogFragment();
      dialog.setArguments(bundle);
      dialog.setCancelable(true);
      DialogUtils.show(dialog, fragment.getChildFragmentManager(), ImageShareDialogFragment.TAG);
    }
  }
}
