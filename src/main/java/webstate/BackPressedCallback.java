package webstate;

import android.webkit.ValueCallback;

import com.gallarel.android.ui.web.WheelWebViewFragment;

/**
 * Result of javascript:onBackPressed(). "true" means the page handled back itself; otherwise the
 * WebView goes back in its history, or the activity finishes when there is none.
 */
public final class BackPressedCallback implements ValueCallback<String> {

    public final WheelWebViewFragment fragment;

    public BackPressedCallback(WheelWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        if ("true".equals(value) || fragment.getActivity() == null) {
            return;
        }
        if (fragment.webView != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
