package webview;

import android.view.KeyEvent;
import android.view.View;

import com.gallarel.android.ui.web.WebViewFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Back goes back in the WebView's history. A bridge page is left to the activity's back, which
 * asks the page first.
 */
public final class WebKeyListener implements View.OnKeyListener {

    public final WebViewFragment fragment;

    public WebKeyListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || fragment instanceof WheelWebViewFragment
                || fragment.webView == null || !fragment.webView.canGoBack()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.webView.goBack();
        }
        return true;
    }
}
