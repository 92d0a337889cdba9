package com.gallarel.android.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.IdRes;

import butterknife.Unbinder;

import z4.c_2;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment_ViewBinding(WebViewFragment thiz, View source) {
    // webView uses the same lookup as ActionView's fields. progressBar and swipeRefreshLayout come
    // from plain findViewById, matching their @Nullable fields.
    thiz.webView = c_2.a(c_2.b(source, IdRes.web_view, "field 'webView'"),
        IdRes.web_view, "field 'webView'", WebView.class);
    thiz.progressBar = c_2.a(source.findViewById(IdRes.progress_bar), IdRes.progress_bar, "field 'progressBar'",
        ProgressBar.class);
    thiz.swipeRefreshLayout = c_2.a(source.findViewById(IdRes.fragment_web_view_swipe_refresh_layout),
        IdRes.fragment_web_view_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}
