/*
 * Runnable that loads a URL into a WebView, so the load can be posted to the view's own handler
 * thread.
 */
package app.omid;

import android.webkit.WebView;

public final class LoadUrlTask implements Runnable {
    public LoadUrlTask(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public final WebView webView;
    public final String url;

    @Override
    public final void run() {
        webView.loadUrl(url);
    }
}
