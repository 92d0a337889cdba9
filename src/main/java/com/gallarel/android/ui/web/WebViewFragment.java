/*
 * Shows a web page in a WebView bound from the fragment_web_view layout and configured from the
 * arguments in onViewCreated. That method installs a WebViewClient, a progress-tracking
 * WebChromeClient, a download listener and a key listener, enables JavaScript and DOM storage,
 * turns on zoom when asked, and loads the url. The url field is updated on every page start, so
 * pull-to-refresh reloads the page currently shown. The progress bar and swipe layout are optional
 * views, and subclasses can hook into handleUrlOverride, onPageLoadFinished and getLayoutResId.
 * Lifecycle callbacks forward pause and resume to the WebView, and onDestroy detaches and destroys
 * it.
 */
package com.gallarel.android.ui.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import res.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.ShareUtil;

import webview.WebDownloadListener;
import webview.WebKeyListener;

import androidx.core.content.ContextCompat;

public class WebViewFragment extends BaseFragment {

  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
  }

  public static final String KEY_URL = "url";
  public static final String KEY_SHARE_URL = "share_url";
  public static final String KEY_TITLE_PLACEHOLDER = "title_placeholder";
  public static final String KEY_SHOULD_SUPPORT_ZOOM = "should_support_zoom";

  /**
   * Starts as the KEY_URL argument and is then overwritten with each page's url in onPageStarted,
   * which is the url the refresh listener reloads.
   */
  public String url;

  @BindView(IdRes.web_view)
  public WebView webView;

  /**
   * Nullable because its binding uses an optional lookup, so layouts without a progress bar still
   * work; every use checks for null.
   */
  @BindView(IdRes.progress_bar)
  @Nullable
  public ProgressBar progressBar;

  @BindView(IdRes.fragment_web_view_swipe_refresh_layout)
  @Nullable
  public SwipeRefreshLayout swipeRefreshLayout;

  public int getLayoutResId() {
    return LayoutRes.fragment_web_view;
  }

  public final String getShareUrl() {
    return getArguments() != null ? getArguments().getString(KEY_SHARE_URL, null) : null;
  }

  public final String getTitlePlaceholder() {
    return getArguments() != null ? getArguments().getString(KEY_TITLE_PLACEHOLDER, null) : null;
  }

  /**
   * False for both a null and an empty share url; it decides both whether the options menu is
   * requested and whether it is inflated.
   */
  public boolean hasShareUrl() {
    return !TextUtils.isEmpty(getShareUrl());
  }

  /**
   * Returning false lets the WebView load every link itself; a subclass takes over a url by
   * returning true.
   */
  public boolean handleUrlOverride(@NonNull String url) {
    return false;
  }

  /**
   * Runs from the client's onPageFinished and sets the activity title to the page title even when
   * a placeholder was shown, then clears both progress indicators.
   */
  public void onPageLoadFinished(@NonNull WebView view,  @NonNull String url) {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    if (getActivity() != null) {
      getActivity().setTitle(view.getTitle());
    }

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * When the view is not bound nothing runs, and the callback is never called.
   */
  public final void evaluateJs(@NonNull String js, ValueCallback<String> callback) {
    if (webView != null) {
      webView.evaluateJavascript(js, callback);
    }
  }

  public void loadUrl(@NonNull String url) {
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    // Without arguments the WebView gets no clients, no settings and no load.
    if (getArguments() == null) {
      return;
    }

    // show the options menu only when there is something to share
    boolean isShareEnable = hasShareUrl();
    setHasOptionsMenu(isShareEnable);

    // get arguments
    url = getArguments() != null ? getArguments().getString(KEY_URL, null) : null;
    // A non-empty placeholder becomes the title up front, and onPageStarted then leaves the title
    // alone until the page finishes.
    if (getActivity() != null && !TextUtils.isEmpty(getTitlePlaceholder())) {
      getActivity().setTitle(getTitlePlaceholder());
    }

    if (swipeRefreshLayout != null) {
      // Reloads the latest started url; if no url is known, the refresh is ignored.
      swipeRefreshLayout.setOnRefreshListener(() -> {
        if (url != null) {
          loadUrl(url);
        }
      });
      swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
          ContextCompat.getColor(getActivity(), ColorRes.color_accent));
      swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), ColorRes.white_100));
    }

    // initial basic configuration
    WebViewClient webViewClient = new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return handleUrlOverride(url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        final Uri cUri = webResourceRequest.getUrl();
        if (cUri != null) {
          return handleUrlOverride(cUri.toString());
        }

        return false;
      }

      @Override
      public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        WebViewFragment.this.url = url;
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setIndeterminate(true);
          // The bar restarts at 0 and stays indeterminate until the chrome client reports real
          // progress.
          progressBar.setProgress(DEFAULT_INDEX);
        }

        // Only without a placeholder: the title shows the page title if the WebView already has
        // one, otherwise the url string itself.
        if (getActivity() != null && TextUtils.isEmpty(getTitlePlaceholder())) {
          getActivity().setTitle(
              !TextUtils.isEmpty(webView.getTitle()) ? webView.getTitle() : url);
        }
      }

      @Override
      public void onPageFinished(WebView webView, String url) {
        WebViewFragment.this.onPageLoadFinished(webView, url);
      }

      @Override
      public void onPageCommitVisible(WebView webView, String url) {

      }

      // Returning null from both interception overloads lets the WebView fetch every request
      // itself.
      @Override
      public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                        WebResourceRequest request) {

        if (request.getUrl() != null) {

          request.getUrl().toString();
        }
        return null;
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return null;
      }
    };

    WebChromeClient chromeClient = new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
          // The first progress callback switches the bar to determinate mode with a value in
          // WebChromeClient's 0 to 100 range.
          progressBar.setIndeterminate(false);
          progressBar.setProgress(newProgress);
        }
      }
    };
    DownloadListener webDownloadListener = new WebDownloadListener(this);
    View.OnKeyListener webViewKeyListener = new WebKeyListener(this);

    // webView needs no null check here because its binding is required, so onCreateView has
    // already set it.
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(chromeClient);

    webView.setDownloadListener(webDownloadListener);
    webView.setOnKeyListener(webViewKeyListener);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // Zoom and wide-viewport settings apply only when the flag is true, and a missing flag counts
    // as false.
    boolean shouldSupportZoom = getArguments() != null && getArguments().getBoolean(KEY_SHOULD_SUPPORT_ZOOM);
    if (shouldSupportZoom) {
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setSupportZoom(true);
    }

    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setDomStorageEnabled(true);

    // An empty url from the hosting activity means the WebView stays blank until a subclass calls
    // loadUrl.
    if (!TextUtils.isEmpty(url)) {
      loadUrl(url);
    }

  }

  @Nullable
  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
    //Inflate the layout for this fragment
    View view = inflater.inflate(getLayoutResId(), container, false);
    // Binding here, before onViewCreated, is what makes webView and the optional views available
    // to the setup code.
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroy() {
    // The WebView is removed from its parent before destroy because destroy expects a detached
    // view; loading is stopped and JavaScript turned off before state is cleared.
    if (webView != null) {
      ViewParent parent = webView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(webView);
      }

      webView.stopLoading();
      webView.getSettings();
      webView.getSettings().setJavaScriptEnabled(false);
      webView.clearHistory();
      webView.clearView();
      webView.removeAllViews();
      webView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (webView != null) {
      // Forwarding lets the WebView resume the work it paused in onPause.
      webView.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    // Inflation repeats the hasShareUrl check already used for setHasOptionsMenu, so the share
    // item appears only with a non-empty share url.
    if (hasShareUrl()) {
      // 加载Menu布局
      inflater.inflate(MenuRes.menu_web_activity, menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemView = item.getItemId();

    if (itemView == IdRes.menu_item_share) {
      if (getActivity() != null && !TextUtils.isEmpty(getShareUrl())) {
        ShareUtil.shareText(getActivity(), getShareUrl() == null ? "" : getShareUrl(),
            getString(ResourceIds.text_share));
      }
      // The share item is reported as handled even when no activity or share url is available.
      return true;
    }

    // Other items return false so the hosting activity can handle them.
    return false;
  }
}
