/*
 * Answers a WebView download by asking the system to open its URL in another app with a view
 * intent. Nothing is fetched here, and when no app handles the URL the failure is only logged.
 */
package webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.gallarel.android.ui.web.WebViewFragment;
import logging.Logger;

/**
 * A download in the page is handed to whatever app opens its url.
 */
public final class WebDownloadListener implements DownloadListener {

    public final WebViewFragment fragment;

    public WebDownloadListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Fragment.startActivity throws when the fragment has no host, so without an activity the
        // download is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.log(e);
        }
    }
}
