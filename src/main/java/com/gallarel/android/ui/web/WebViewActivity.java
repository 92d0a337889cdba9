/*
 * Single-fragment host that copies the url, share url, title placeholder and zoom flag from its
 * launching intent into the arguments of a new WebViewFragment, inside the activity_web_view
 * layout. A missing url is passed on as an empty string, which the fragment treats as nothing to
 * load.
 */
package com.gallarel.android.ui.web;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import res.LayoutRes;

import com.gallarel.android.ui.base.SingleFragmentActivity;

public class WebViewActivity extends SingleFragmentActivity {
  @NonNull
  @Override
  public Fragment createFragment() {
    final String url = getUrlFromIntent(getIntent());
    final String shareUrl = getIntent().getStringExtra(WebViewFragment.KEY_SHARE_URL);
    final String titlePlaceholder = getIntent().getStringExtra(WebViewFragment.KEY_TITLE_PLACEHOLDER);
    // The zoom flag defaults to false when the extra is absent, so zoom stays off unless a caller
    // asks for it.
    final boolean shouldSupportZoom = getIntent().getBooleanExtra(WebViewFragment.KEY_SHOULD_SUPPORT_ZOOM, false);
    // Substituting "" keeps the argument non-null; WebViewFragment's isEmpty check then skips
    // loading.
    final String safeUrl = url == null ? "" : url;
    int defaultIndex = WebViewFragment.DEFAULT_INDEX;
    Bundle bundle = new Bundle();
    bundle.putString(WebViewFragment.KEY_URL, safeUrl);
    // A null share url is stored as null, which later hides the share menu.
    bundle.putString(WebViewFragment.KEY_SHARE_URL, shareUrl);
    bundle.putString(WebViewFragment.KEY_TITLE_PLACEHOLDER, titlePlaceholder);
    bundle.putBoolean(WebViewFragment.KEY_SHOULD_SUPPORT_ZOOM, shouldSupportZoom);
    Fragment fragment = new WebViewFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public final int getLayoutId() {
    return LayoutRes.activity_web_view;
  }

  /**
   * Returns the url extra of the intent.
   *
   * @param intent the intent
   * @return the url if existed, otherwise {@code null}
   */
  public final String getUrlFromIntent(@NonNull Intent intent) {
    return intent.getStringExtra(WebViewFragment.KEY_URL);
  }

}
