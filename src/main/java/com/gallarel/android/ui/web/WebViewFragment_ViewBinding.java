/*
 * Fills WebViewFragment's view fields from the source view and clears them again on unbind. Only
 * the WebView is required; the progress bar and swipe layout are looked up with findViewById, so a
 * layout without them leaves those fields null instead of failing. The target reference is kept so
 * that unbind can clear the fields.
 */
package com.gallarel.android.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.IdRes;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment thiz, View source) {
    this.target = thiz;
    thiz.webView = Utils.castView(Utils.findRequiredView(source, IdRes.web_view, "field 'webView'"),
        IdRes.web_view, "field 'webView'", WebView.class);
    thiz.progressBar = Utils.castView(source.findViewById(IdRes.progress_bar), IdRes.progress_bar, "field 'progressBar'",
        ProgressBar.class);
    thiz.swipeRefreshLayout = Utils.castView(source.findViewById(IdRes.fragment_web_view_swipe_refresh_layout),
        IdRes.fragment_web_view_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and throws, so unbind must run at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.webView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target = null;
  }
}
