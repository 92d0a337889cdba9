/*
 * Handles two page requests that each take one string from the URL. It either copies that string
 * to the clipboard as plain text or hands it to another app as a view intent.
 */
package app.webbridge;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import logging.Logger;

/**
 * Mode 0 copyToClipboard (key "text"), mode 1 openUrlWithExternalBrowser (key "url").
 */
public final class ClipboardAction extends BaseAction {

  public final int mode;
  public final WebHost host;
  public final String value;

  public ClipboardAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    this.host = host;
    // The query key depends on the mode: "url" for mode 1, and "text" for any other mode.
    this.value = uri.getQueryParameter(mode != 1 ? "text" : "url");
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    // With no activity or no value, nothing happens in either mode.
    if (fragment.getActivity() == null || value == null) {
      return;
    }
    switch (mode) {
      case 0:
        {
          ClipboardManager clipboard =
              (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
          clipboard.setPrimaryClip(ClipData.newPlainText("text", value));
          break;
        }
      // Any mode other than 0 opens the value. If no app can handle the address, the error is
      // logged and the page gets no answer.
      default:
        try {
          fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        } catch (ActivityNotFoundException e) {
          Logger.log(e);
        }
        break;
    }
  }
}
