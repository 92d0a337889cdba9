/*
 * Shows the share channel dialog for text from a web page. The dialog title, title and message
 * query parameters are passed as arguments, along with a fixed request key. The dialog is added to
 * the host fragment's child fragment manager, and nothing happens when the fragment has no
 * context.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.share.ShareChannelDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import dialogs.DialogUtils;

public final class ShareTextAction extends BaseAction {

  public final WebHost host;
  public final String dialogTitle;
  public final String title;
  public final String message;

  public ShareTextAction(
      @NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
    this.dialogTitle = uri.getQueryParameter("dialog_title");
    this.title = uri.getQueryParameter("title");
    this.message = uri.getQueryParameter("message");
  }

  @Override
  public void run() {
    Fragment fragment = (WheelWebViewFragment) host;
    if (fragment.getContext() != null) {
      Bundle bundle = new Bundle();
      // Query parameters that are absent are put as null, while the request key is always set.
      bundle.putString("dialog_title", dialogTitle);
      bundle.putString("title", title);
      bundle.putString("message", message);
      bundle.putString("request_key", "request_key_share_text_click");
      ShareChannelDialogFragment dialog = new ShareChannelDialogFragment();
      dialog.setArguments(bundle);
      dialog.setCancelable(true);
      DialogUtils.show(dialog, fragment.getChildFragmentManager(), ShareChannelDialogFragment.SIMPLE_NAME);
    }
  }
}
