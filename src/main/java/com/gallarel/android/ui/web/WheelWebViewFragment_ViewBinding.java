/*
 * Looks up the banner container, center progress bar and toolbar in the inflated view after the
 * parent binding runs, and assigns them to the fragment's fields. findRequiredView and castView
 * throw if an id is missing or has the wrong view type, so the layout must contain all three.
 */
package com.gallarel.android.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import res.IdRes;

public class WheelWebViewFragment_ViewBinding extends WebViewFragment_ViewBinding {
  public WheelWebViewFragment_ViewBinding(WheelWebViewFragment target, View source) {
    super(target, source);

    target.bannerAdContainer = Utils.castView(Utils.findRequiredView(source, IdRes.fragment_web_view_wheel_banner_ad_container, "field 'bannerAdContainer'"), IdRes.fragment_web_view_wheel_banner_ad_container, "field 'bannerAdContainer'", FrameLayout.class);
    target.progressBarCenter = Utils.castView(Utils.findRequiredView(source, IdRes.fragment_web_view_progress_bar_center, "field 'progressBarCenter'"), IdRes.fragment_web_view_progress_bar_center, "field 'progressBarCenter'", ProgressBar.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, IdRes.toolbar, "field 'toolbar'"), IdRes.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
