/*
 * Web page host that starts WheelWebViewFragment instead of the plain fragment, passing the url,
 * share url, title placeholder and the "menu_title" and "menu_page_url" extras but no zoom flag.
 * The start helper launches it with only a url, so by default there is no share menu and the title
 * comes from the page. Back presses and the home button are forwarded to the first fragment in the
 * support fragment manager when it is a WheelWebViewFragment, so that fragment decides how
 * navigation behaves.
 */
package com.gallarel.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class WheelWebViewActivity extends WebViewActivity {

  public static void start(@NonNull Context context, @NonNull String url) {
    Intent intent = new Intent(context, WheelWebViewActivity.class);
    intent.putExtra(WebViewFragment.KEY_URL, url);
    // Share url and placeholder are put as explicit nulls, which the fragment reads as no share
    // menu and no placeholder title.
    intent.putExtra(WebViewFragment.KEY_SHARE_URL, (String)null);
    intent.putExtra(WebViewFragment.KEY_TITLE_PLACEHOLDER, (String)null);
    context.startActivity(intent);
  }

  public static final int DEFAULT_POSITION;

  static {
    DEFAULT_POSITION = 0;
  }

  @NonNull
  @Override
  public final Fragment createFragment() {
    final String url = getUrlFromIntent(getIntent());
    final String share_url = getIntent().getStringExtra(WebViewFragment.KEY_SHARE_URL);
    final String title_placeholder = getIntent().getStringExtra(
        WebViewFragment.KEY_TITLE_PLACEHOLDER);
    // The two menu extras are not set by start, so they are null unless another launcher supplies
    // them.
    final String menu_title = getIntent().getStringExtra("menu_title");
    final String menu_page_url = getIntent().getStringExtra(
        "menu_page_url");
    // As in the parent activity, a missing url becomes "", which the fragment treats as nothing to
    // load.
    final String safeUrl = url == null ? "" : url;
    int defaultIndex = WheelWebViewFragment.WHEEL_DEFAULT_INDEX;
    Bundle bundle = new Bundle();
    bundle.putString(WebViewFragment.KEY_URL, safeUrl);
    bundle.putString(WebViewFragment.KEY_SHARE_URL, share_url);
    bundle.putString(WebViewFragment.KEY_TITLE_PLACEHOLDER, title_placeholder);
    bundle.putString("menu_title", menu_title);
    bundle.putString("menu_page_url", menu_page_url);
    Fragment fragment = new WheelWebViewFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  // 获取当前fragment实例
  public final Fragment getCurrentFragment() {
    // Returns the fragment at DEFAULT_POSITION (0) in the fragment manager's list, relying on the
    // hosted web fragment being first; with no fragments it returns null.
    FragmentManager fm = getSupportFragmentManager();
    List<Fragment> fragments = fm.getFragments();
    if (!fragments.isEmpty()) {
      return fragments.get(DEFAULT_POSITION);
    }
    return null;
  }

  @Override
  public final void onBackPressed() {
    Fragment mCurrentFragment = getCurrentFragment();
    // When the wheel fragment is present, super.onBackPressed is not called, so the fragment alone
    // decides whether to go back in the page or leave.
    if (mCurrentFragment instanceof WheelWebViewFragment) {
      ((WheelWebViewFragment)mCurrentFragment).onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {

    Fragment currentFragment = getCurrentFragment();

    int id = item.getItemId();
    if (id == android.R.id.home) {
      // Home is forwarded to the wheel fragment and reported as handled whatever the fragment
      // returns; with any other fragment, or for any other item, handling falls through to the
      // parent activity.
      if (currentFragment instanceof WheelWebViewFragment) {
        currentFragment.onOptionsItemSelected(item);
        return true;
      }
    }

    return super.onOptionsItemSelected(item);
  }
}
