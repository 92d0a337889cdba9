/*
 * Hosts a web page in a WebView fragment and lets that page drive native features, with the native
 * side answering through javascript: calls such as onResume, onPause, onBackPressed and ad
 * callbacks. The page reaches native code in two ways: it navigates to URLs with the configured
 * scheme, whose host handleUrlOverride maps to an action object and runs, or it calls the JS
 * object "Android", whose one method posts a SyncCookieTask to the main handler. Before each load,
 * syncCookies replaces all cookies with session, device and capability values. Banner state lives
 * in the AdViewState view model, and the banner is loaded or polled only while this fragment is
 * the current one. Ad listeners hold the fragment weakly and do nothing once it is detached.
 */
package com.gallarel.android.ui.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import adcontrol.AdController;

import app.adloader.AdLoader;

import repository.AdRepository;

import network.NetworkClient;

import adview.AdView;

import config.AppConfig;

import app.startup.ConfigHolder;

import api.AuthClient;

import banner.BannerHolder;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.models.AdSpec;

import cookiesync.SyncCookieTask;

import util.AppInstallChecker;

import dialogs.DialogUtils;

import request.AdRequestParams;
import events.EventBus;

import app.injection.AppComponentProvider;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import login.LoginManager;

import app.base.LoadingDialogFragment;
import app.base.NavigationHost;

import org.json.JSONObject;

import res.ColorRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;

import ads.RewardedAdManager;

import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;

import settings.SettingsStore;

import shareimage.ShareImageClickListener;

import sharetext.ShareTextClickListener;

import sharing.ShareImageHelper;
import app.bridge.StoragePermissionHelper;

import app.webbridge.AdCleanupOrSettingsAction;
import app.webbridge.AdEventAction;
import app.webbridge.AdLoadAction;
import app.webbridge.BannerCheckAction;
import app.webbridge.BaseAction;
import app.webbridge.ClipboardAction;
import app.webbridge.CloseAction;
import webbridge.ExternalWebViewAction;
import app.webbridge.GaidAction;
import webbridge.GooglePlayPayAction;
import app.webbridge.InAppReviewAction;
import app.webbridge.OpenAppAction;
import app.webbridge.PlacementLoadAction;
import app.webbridge.RewardedAdAction;
import app.webbridge.ShareImageAction;
import app.webbridge.ShareTextAction;
import app.webbridge.SignedPayloadAction;
import app.webbridge.SwipeRefreshEnabledAction;
import app.webbridge.TabOrPlacementAction;
import app.webbridge.VpnAction;
import app.webbridge.WebHost;
import webbridge.WebViewActivityAction;
import webbridge.WebViewWithMenuAction;

import webstate.AdViewState;
import webstate.BackPressedCallback;
import app.base.EventOrPreferenceListener;

public class WheelWebViewFragment extends WebViewFragment
        implements SignedPayloadAction.Host, WebHost {

    /**
     * Request keys for results from the child share sheets; onCreate registers one listener under
     * each key.
     */
    private static final String REQUEST_KEY_SHARE_TEXT_CLICK = "request_key_share_text_click";
    private static final String REQUEST_KEY_SHARE_IMAGE_CLICK = "request_key_share_image_click";
    /**
     * Event names subscribed to in onViewCreated; the single loginListener receives both.
     */
    private static final String EVENT_ON_LOGIN_SUCCEEDED = "on_login_succeeded";
    private static final String EVENT_ON_GET_GAID_RESULT = "on_get_gaid_result";
    /**
     * Item id of the lone menu item added when a menu page URL is given; onOptionsItemSelected
     * matches on it.
     */
    private static final int MENU_ID_WEBVIEW = 101;
    public static final int WHEEL_DEFAULT_INDEX = 0;

    /**
     * Sent as the should_skip_ad cookie value, and only for logged-out users whose preference is
     * on.
     */
    private static final String VALUE_SHOULD_SKIP_AD = "true";

    /**
     * Position of the banner in the layout; getLayoutResId maps each value to a layout resource.
     */
    public enum BannerType {
        TOP,
        BOTTOM,
        BOTTOM_FRONT
    }

    /**
     * Set by WheelWebViewFragment_ViewBinding from the inflated layout.
     */
    @BindView(IdRes.fragment_web_view_wheel_banner_ad_container)
    public FrameLayout bannerAdContainer;
    @BindView(IdRes.fragment_web_view_progress_bar_center)
    public ProgressBar progressBarCenter;
    @BindView(IdRes.toolbar)
    public Toolbar toolbar;

    /**
     * Created in onCreate only when a context exists, so it can remain null.
     */
    public StoragePermissionHelper shareHelper;
    public ShareImageHelper shareImageHelper;
    /**
     * Injected fields are filled in onViewCreated by injectWheelWebView and are still null during
     * onCreate.
     */
    @Inject
    public BannerHolder bannerAdManager;
    @Inject
    public LoginManager loginManager;
    @Inject
    public AuthClient authClient;
    @Inject
    public AdRequestParams analyticsTracker;
    @Inject
    public AdStore adStore;
    @Inject
    public OfferWallContext accountInfo;
    @Inject
    public SettingsStore settingsStore;
    @Inject
    public RewardedAdManager rewardedVideoManager;
    @Inject
    public PreferenceStore preferenceStore;
    @Inject
    public AdLoader interstitialAdHelper;
    @Inject
    public AdController rewardedAdManager;
    @Inject
    public NetworkClient networkProvider;
    @Inject
    public AdRepository adRepository;
    @Inject
    public AdView adView;

    /**
     * Created in onViewCreated on the main thread. The JS bridge posts to it and drops its call
     * while it is null, and onDestroy clears its queue.
     */
    public Handler handler;
    /**
     * Obtained through ViewModelProvider scoped to this fragment, so the banner id, placement and
     * loading flag survive configuration changes.
     */
    public AdViewState viewModel;
    public EventOrPreferenceListener loginListener;
    /**
     * Most recently posted banner poll, kept so onPause can remove it from the container's queue.
     */
    public BannerPollTask pollRunnable;

    /**
     * Holds the fragment weakly so the banner manager keeping this listener does not keep a
     * destroyed fragment alive.
     */
    public static final class WeakBannerAdListener implements BannerHolder.BannerListener {

        public final WeakReference<WheelWebViewFragment> fragmentRef;

        public WeakBannerAdListener(@NonNull WheelWebViewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onBannerAdRestored() {
            if (fragmentRef.get() != null) {
                WheelWebViewFragment fragment = fragmentRef.get();
                if (fragment.getActivity() == null) {
                    return;
                }
                if (fragment.bannerAdManager != null) {
                    if (fragment.viewModel.bannerAdId != null) {
                        fragment.bannerAdManager.show(
                                fragment.getActivity(),
                                fragment.viewModel.bannerAdId);
                    }
                }
                // The loading flag is cleared even when no banner id is set, so a later onResume
                // can load or poll again.
                fragment.viewModel.bannerLoading = false;
                fragment.scheduleBannerPoll();
            }
        }
    }

    public static final class WeakFragmentCallback implements AdLoader.Loader {
        public final WeakReference<WheelWebViewFragment> fragmentRef;

        public WeakFragmentCallback(WheelWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onImpression(@NonNull AdSession session, @NonNull AdInfo info) {
            // For a placement "p", session "s" and platform "x", the page receives
            // onInterstitialAdLoadSuccess("p", "s", "x").
            callPage("javascript:onInterstitialAdLoadSuccess", session, info);
        }

        @Override
        public void onClick(@NonNull AdSession session, @NonNull AdInfo info) {
            callPage("javascript:onInterstitialAdClick", session, info);
        }

        @Override
        public void onDismiss(@NonNull AdSession session, @NonNull AdInfo info) {
            callPage("javascript:onInterstitialAdDismiss", session, info);
        }

        @Override
        public void onShowFailed(@NonNull String placement, @NonNull String sessionId) {
            // Failures carry only the placement and session id, so the page function gets two
            // arguments instead of three.
            WheelWebViewFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getContext() != null) {
                fragment.evaluateJs(String.format("%s(%s, %s)", "javascript:onInterstitialAdLoadFailure",
                        JSONObject.quote(placement), JSONObject.quote(sessionId)), null);
            }
        }

        private void callPage(String function, AdSession session, AdInfo info) {
            WheelWebViewFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getContext() != null) {
                // JSONObject.quote escapes each value and wraps it in double quotes, so it arrives
                // in the page as a JS string literal.
                fragment.evaluateJs(String.format("%s(%s, %s, %s)", function, JSONObject.quote(session.getPlacement()),
                        JSONObject.quote(session.id), JSONObject.quote(info.getPlatform())), null);
            }
        }
    }

    public static final class WeakRewardedAdListener implements RewardedAdManager.RewardCallback {

        public final WeakReference<WheelWebViewFragment> fragmentRef;

        public WeakRewardedAdListener(@NonNull WheelWebViewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onRewardedAdLoadFailed(
                @NonNull String adId,
                @NonNull String errorCode,
                @NonNull String errorMessage) {
            if (fragmentRef.get() != null) {
                WheelWebViewFragment fragment = fragmentRef.get();
                if (fragment.getContext() == null) {
                    return;
                }
                // The loading dialog is closed, the same ad id is loaded again, and then the page
                // is told about the failure with id, code and message.
                fragment.dismissLoadingDialog();
                fragment.rewardedVideoManager.load(adId);
                fragment.evaluateJs(String.format(
                        "%s(%s, %s, %s)",
                        "javascript:onRewardedVideoAdLoadFailure",
                        JSONObject.quote(adId),
                        JSONObject.quote(errorCode),
                        JSONObject.quote(errorMessage)), null);
            }
        }

    }

    public final class AndroidJsBridge {

        @JavascriptInterface
        public void syncCookie() {
            if (handler == null) {
                return;
            }
            handler.post(new SyncCookieTask(WheelWebViewFragment.this, 1));
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share sheets are this page's children, so each page of the launcher hears only its own results.
        getChildFragmentManager().setFragmentResultListener(
                REQUEST_KEY_SHARE_TEXT_CLICK,
                this,
                new ShareTextClickListener(this));
        getChildFragmentManager().setFragmentResultListener(
                REQUEST_KEY_SHARE_IMAGE_CLICK,
                this,
                new ShareImageClickListener(this, 6));

        if (getContext() != null) {
            shareHelper = new StoragePermissionHelper(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Inside a NavigationHost activity, only its current fragment tells the page it resumed
        // and touches the banner; with any other activity this check is skipped.
        if (getActivity() instanceof NavigationHost
                && ((NavigationHost) getActivity()).getCurrentFragment() != this) {
            return;
        }
        evaluateJs(String.format("%s()", "javascript:onResume"), null);
        // A banner id with no load in flight gives two cases: an empty container means nothing was
        // shown yet, so it loads, and otherwise only the refresh poll is restarted.
        if (viewModel.bannerAdId != null && !viewModel.bannerLoading) {
            if (bannerAdContainer.getChildCount() == 0) {
                loadBannerAd();
            } else {
                scheduleBannerPoll();
            }
        }

        // Resume AdView
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        evaluateJs(String.format("%s()", "javascript:onPause"), null);
        // Stops the pending poll while paused; onResume posts a new one.
        if (pollRunnable != null) {
            bannerAdContainer.removeCallbacks(pollRunnable);
        }

        // Pause AdView
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, so a cookie sync posted by
            // the page cannot run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (loginListener != null) {
            // Removal from the shared dispatcher is done under the EventBus class lock.
            synchronized (EventBus.class) {
                EventBus.dispatcher.remove(loginListener);
            }
        }

        // Destroy AdView
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() == null) {
            return;
        }

        ((AppComponentProvider) getActivity().getApplicationContext()).getViewComponent().injectWheelWebView(this);

        // The injection just above runs before anything here, so injected fields are ready for
        // super.onViewCreated and the code below.
        if (getActivity() != null) {
            AndroidJsBridge androidJsBridge = new AndroidJsBridge();
            WebView localWebView = webView;
            if (localWebView != null) {
                // Exposed to page scripts as "Android". WebView makes an added interface visible
                // only to pages loaded after the call, which is why it comes before
                // super.onViewCreated.
                localWebView.addJavascriptInterface(androidJsBridge, "Android");
            }
        }

        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();

        // Initialize ViewModel
        viewModel = new ViewModelProvider(this).get(AdViewState.class);
        // The center spinner stays visible until onPageLoadFinished hides it.
        progressBarCenter.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            // Without a context, both toolbar colors fall back to 0.
            toolbar.setVisibility(View.GONE); // default: hide toolbar
            toolbar.setTitleTextColor(getContext() != null ? ContextCompat.getColor(getContext(), ColorRes.black_100) : 0);
            toolbar.setBackgroundColor(getContext() != null ? ContextCompat.getColor(getContext(), ColorRes.white_100) : 0);
            toolbar.setLogo(ConfigHolder.getInstance().config.getLogo());
            toolbar.setTitle(ConfigHolder.getInstance().config.getTitle());

            int toolbarPadding = getResources().getDimensionPixelSize(DimenRes.spacing_medium);
            toolbar.setContentInsetsAbsolute(toolbarPadding, toolbarPadding);
        }

        // Subscribe to login success event
        loginListener = new EventOrPreferenceListener(this, 9);
        // The same listener instance is subscribed to both events, and onDestroy removes that
        // instance from the dispatcher.
        EventBus.subscribe(EVENT_ON_LOGIN_SUCCEEDED, loginListener);

        // Subscribe to GAID result event
        EventBus.subscribe(EVENT_ON_GET_GAID_RESULT, loginListener);
    }

    @Override
    public final boolean hasShareUrl() {
        // A non-empty menu page URL counts as a share URL even when the base class has none.
        return !TextUtils.isEmpty(getMenuPageUrl()) || super.hasShareUrl();
    }

    @Override
    public final boolean handleUrlOverride(@NonNull String url) {
        String regex = String.format("%s://", ConfigHolder.getInstance().config.getScheme());
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && url.startsWith(regex)) {
            BaseAction action = null;
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                // Several action classes serve more than one host and are told apart by their
                // trailing int, for example AdLoadAction with 0 for showBannerAd, 1 for
                // showInterstitialAd and 2 for saveImageToGallery.
                switch (uri.getHost()) {
                    case "startWebViewActivity":
                        action = new WebViewActivityAction(fragmentActivity, uri, this);
                        break;
                    case "closeWebViewActivity":
                        action = new CloseAction(fragmentActivity, uri, this);
                        break;
                    case "firebaseLogEvent":
                        action = new AdEventAction(fragmentActivity, uri, this, 0);
                        break;
                    case "generateChecksumData":
                        action = new SignedPayloadAction(fragmentActivity, uri, this);
                        break;
                    case "login":
                        action = new TabOrPlacementAction(fragmentActivity, uri, this, 0);
                        break;
                    case "addBadgeOnTab":
                        action = new RewardedAdAction(fragmentActivity, uri, this, 0);
                        break;
                    case "selectTab":
                        action = new TabOrPlacementAction(fragmentActivity, uri, this, 1);
                        break;
                    case "showRewardedVideoAd":
                        action = new RewardedAdAction(fragmentActivity, uri, this, 1);
                        break;
                    case "showOfferWall":
                        action = new AdEventAction(fragmentActivity, uri, this, 2);
                        break;
                    case "startWebViewWithMenu":
                        action = new WebViewWithMenuAction(fragmentActivity, uri, this);
                        break;
                    case "shareTextViaDialog":
                        action = new ShareTextAction(fragmentActivity, uri, this);
                        break;
                    case "copyToClipboard":
                        action = new ClipboardAction(fragmentActivity, uri, this, 0);
                        break;
                    case "fetchGAID":
                        action = new GaidAction(fragmentActivity, uri, this);
                        break;
                    case "openAppOrGooglePlay":
                        action = new OpenAppAction(fragmentActivity, uri, this, 0);
                        break;
                    case "startWebViewWithExternalBrowser":
                        action = new ExternalWebViewAction(fragmentActivity, uri, this);
                        break;
                    case "shareImageViaDialog":
                        action = new ShareImageAction(fragmentActivity, uri, this);
                        break;
                    case "setSwipeRefreshEnabled":
                        action = new SwipeRefreshEnabledAction(fragmentActivity, uri, this);
                        break;
                    case "checkIsUsingVpn":
                        action = new VpnAction(fragmentActivity, uri, this, 0);
                        break;
                    case "prepareOfferWall":
                        action = new AdEventAction(fragmentActivity, uri, this, 1);
                        break;
                    case "prepareInterstitialAd":
                        action = new PlacementLoadAction(fragmentActivity, uri, this);
                        break;
                    case "showInterstitialAd":
                        action = new AdLoadAction(fragmentActivity, uri, this, 1);
                        break;
                    case "showBannerAd":
                        action = new AdLoadAction(fragmentActivity, uri, this, 0);
                        break;
                    case "checkIsShowingBannerAd":
                        action = new BannerCheckAction(fragmentActivity, uri, this);
                        break;
                    case "openUrlWithExternalBrowser":
                        action = new ClipboardAction(fragmentActivity, uri, this, 1);
                        break;
                    case "saveImageToGallery":
                        action = new AdLoadAction(fragmentActivity, uri, this, 2);
                        break;
                    case "logout":
                        action = new VpnAction(fragmentActivity, uri, this, 1);
                        break;
                    case "setUserProfile":
                        action = new OpenAppAction(fragmentActivity, uri, this, 1);
                        break;
                    case "startGooglePlayPay":
                        action = new GooglePlayPayAction(fragmentActivity, uri, this);
                        break;
                    case "startDebugSettingActivity":
                        action = new AdCleanupOrSettingsAction(fragmentActivity, uri, this, 1);
                        break;
                    case "hideBannerAd":
                        action = new AdCleanupOrSettingsAction(fragmentActivity, uri, this, 0);
                        break;
                    case "startGooglePlayInAppReview":
                        action = new InAppReviewAction(fragmentActivity, uri, this);
                        break;
                    // An unknown host leaves action null, so nothing runs.
                    default:
                        break;
                }
            }

            if (action != null) {
                action.run();
            }
            // True for every URL with the app scheme, whether or not its host is known, so such
            // URLs are never loaded by the WebView; all other URLs return false.
            return true;
        }
        return false;
    }

    @Override
    public final void loadUrl(@NonNull String url) {
        if (getContext() == null || webView == null) {
            return;
        }

        // Cookies are rewritten before every load, so each request carries the current token,
        // account and GAID.
        syncCookies(url);
        webView.loadUrl(url);
    }

    @Override
    public final void onPageLoadFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageLoadFinished(view, url);
        if (progressBarCenter != null) {
            progressBarCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // With a menu page URL, a single always-visible item titled by the "menu_title" argument
        // (possibly null) replaces the share menu.
        if (!TextUtils.isEmpty(getMenuPageUrl())) {
            menu
                    .add(Menu.NONE, MENU_ID_WEBVIEW, Menu.NONE, getArguments() != null ? getArguments().getString("menu_title", null) : null)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (hasShareUrl() && hasShareUrl()) {
            menuInflater.inflate(MenuRes.menu_web_activity, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed through the page's own back handling instead of
        // closing the screen directly.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == MENU_ID_WEBVIEW && getMenuPageUrl() != null) {
            openWebView(getMenuPageUrl());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onBackPressed() {
        // The page function's return value is delivered to BackPressedCallback.
        evaluateJs(
                String.format("%s()", "javascript:onBackPressed"),
                new BackPressedCallback(this));
    }

    @Override
    public final int getLayoutResId() {
        // status is fixed to BOTTOM, so this returns the bottom-banner layout; the other cases are
        // not reached.
        BannerType status = BannerType.BOTTOM;
        switch (status) {
            case TOP:
                return LayoutRes.fragment_web_view_wheel_banner_ad_top;
            case BOTTOM_FRONT:
                return LayoutRes.fragment_web_view_wheel_banner_ad_bottom_front;
            case BOTTOM:
            default:
                return LayoutRes.fragment_web_view_wheel_banner_ad_bottom;
        }
    }

    /**
     * Hands the checksum to the page's onGenerateChecksumDataResult as one quoted string; does
     * nothing once detached from an activity.
     */
    public final void sendChecksumResult(@NonNull String checksumData) {
        if (getActivity() == null) {
            return;
        }
        evaluateJs(
                String.format("%s(%s)", "javascript:onGenerateChecksumDataResult", JSONObject.quote(checksumData)),
                null
        );
    }

    public final void openWebView(@NonNull String url) {
        // Null or empty URLs are ignored instead of opening a blank activity.
        if (getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        WheelWebViewActivity.start(getContext(), url);
    }

    public final String getMenuPageUrl() {
        return getArguments() != null ? getArguments().getString("menu_page_url", null) : null;
    }

    public final void syncCookies(@NonNull String url) {
        if (getContext() == null) {
            return;
        }

        // The sync manager is created here so the sync() call at the end has an instance.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        Context context = getContext();

        List<String> entries = new ArrayList<>();
        // Each entry is a raw "name=value" pair, for example token=abc, and os_version uses
        // Locale.ENGLISH so the SDK number is written in ASCII digits. The supportMethods entry
        // lists the same hosts, in the same order, as the switch in handleUrlOverride, so a new
        // command has to be added to both places.
        entries.add(String.format("%s=%s", "token", adStore.getToken()));
        entries.add(String.format("%s=%s", "account_id", accountInfo.getAccountId()));
        entries.add(String.format("%s=%s", "device_id", AppInstallChecker.getDeviceId()));
        entries.add(String.format("%s=%s", "app_version", AppInstallChecker.getVersionCode(context)));
        entries.add(String.format(Locale.ENGLISH, "%s=%d", "os_version", Build.VERSION.SDK_INT));
        entries.add(String.format("%s=%s", "locale", AppInstallChecker.getLocale()));
        entries.add(String.format("%s=%s", "gaid", preferenceStore.getGaid()));
        // add app id
        entries.add(String.format("%s=%s", "app_id", AppConfig.getInstance().getAppId()));
        // add supported methods
        entries.add(String.format("%s=%s", "supportMethods",
                "startWebViewActivity,closeWebViewActivity,firebaseLogEvent,generateChecksumData,login,addBadgeOnTab,selectTab,showRewardedVideoAd,showOfferWall,startWebViewWithMenu,shareTextViaDialog,copyToClipboard,fetchGAID,openAppOrGooglePlay,startWebViewWithExternalBrowser,shareImageViaDialog,setSwipeRefreshEnabled,checkIsUsingVpn,prepareOfferWall,prepareInterstitialAd,showInterstitialAd,showBannerAd,checkIsShowingBannerAd,openUrlWithExternalBrowser,saveImageToGallery,logout,setUserProfile,startGooglePlayPay,startDebugSettingActivity,hideBannerAd,startGooglePlayInAppReview"
        ));

        // should_skip_ad is sent only to logged-out users whose setting is true; otherwise the
        // cookie is left out entirely.
        if (!adStore.isLoggedIn()) {
            boolean shouldSkipAd = settingsStore.preferences.getBoolean("should_skip_ad");
            if (shouldSkipAd) {
                entries.add(String.format("%s=%s", "should_skip_ad", VALUE_SHOULD_SKIP_AD));
            }
        }

        // removeAllCookie clears the whole cookie store, not just this URL's cookies. Each entry
        // is then set for url as, for example, "token=abc; SameSite=None; Secure".
        cookieManager.removeAllCookie();
        for (String entry : entries) {
            cookieManager.setCookie(url,
                    String.format("%s; SameSite=None; Secure", entry));
        }
        // Flushes the cookies just set, so they are in place before the load that follows in
        // loadUrl.
        CookieSyncManager.getInstance().sync();
    }

    public final void loadBannerAd() {
        FragmentActivity fragmentActivity = getActivity();
        // Without a banner id set in the view model there is nothing to load.
        if (fragmentActivity == null || viewModel.bannerAdId == null) {
            return;
        }
        // Set before the load starts so onResume does not start a second load;
        // WeakBannerAdListener clears it on restore.
        viewModel.bannerLoading = true;
        bannerAdManager.load(
                fragmentActivity,
                bannerAdContainer,
                viewModel.bannerAdId,
                new WeakBannerAdListener(this),
                viewModel.bannerPlacement != null ? viewModel.bannerPlacement : "");
    }

    // A rewarded video has closed: the loading dialog shown for it goes away.
    public final void onRewardedVideoClosed() {
        dismissLoadingDialog();
    }

    public final void dismissLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        // The dialog is looked up by tag among the child fragments and dismissed only if one of
        // the right type is found.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG);
        if (fragment instanceof LoadingDialogFragment) {
            DialogUtils.dismiss((LoadingDialogFragment) fragment);
        }
    }

    public final void scheduleBannerPoll() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || viewModel.bannerAdId == null) {
            return;
        }
        // Polling is driven by the ad's config: optInt returns 0 for a missing
        // "poll_interval_seconds", which disables polling.
        AdSpec ad = adRepository.getConfig(viewModel.bannerAdId);
        if (ad != null) {
            AdConfig banner = (AdConfig) ad;
            if ((banner.extras != null ? banner.extras.optInt("poll_interval_seconds") : 0) > 0) {
                // For an interval of 30 the task runs after 30 * 1000L = 30000 ms; the long
                // literal keeps the multiplication in long.
                pollRunnable = new BannerPollTask(this, 6);
                bannerAdContainer.postDelayed(
                        pollRunnable,
                        (banner.extras != null ? banner.extras.optInt("poll_interval_seconds") : 0) * 1000L);
            }
        }
    }

    public final void logFirebaseEvent(@NonNull String event, @NonNull Map<String, Object> paramsMap) {
        if (getContext() == null) {
            return;
        }

        // The Firebase instance comes from analyticsTracker's context rather than this fragment's.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(analyticsTracker.context);
        Bundle bundle = new Bundle();
        if (!paramsMap.isEmpty()) {
            for (String key : paramsMap.keySet()) {
                Object value = paramsMap.get(key);
                // Each value goes to a Bundle by its runtime type, and the first matching branch
                // wins; a null value or an unmatched type adds no entry.
                if (value instanceof Byte) {
                    bundle.putByte(key, (Byte) value);
                } else if (value instanceof byte[]) {
                    bundle.putByteArray(key, (byte[]) value);
                } else if (value instanceof Short) {
                    bundle.putShort(key, (Short) value);
                } else if (value instanceof short[]) {
                    bundle.putShortArray(key, (short[]) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof int[]) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof long[]) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof float[]) {
                    bundle.putFloatArray(key, (float[]) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof double[]) {
                    bundle.putDoubleArray(key, (double[]) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof boolean[]) {
                    bundle.putBooleanArray(key, (boolean[]) value);
                } else if (value instanceof Character) {
                    bundle.putChar(key, (Character) value);
                } else if (value instanceof char[]) {
                    bundle.putCharArray(key, (char[]) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof String[]) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Parcelable[]) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (value instanceof ArrayList) {
                    try {
                        bundle.putParcelableArrayList(key, (ArrayList) value);
                    } catch (Exception ignored) {
                        // values that cannot be stored are skipped
                    }
                } else if (value instanceof Serializable) {
                    // Catch-all for the remaining Serializable values. Strings and arrays were
                    // matched earlier, and a Serializable Map such as HashMap is stored here.
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof Map) {
                    // Only maps that are not Serializable get here, and they are stored as their
                    // JSON text.
                    try {
                        bundle.putString(key, new JSONObject((Map) value).toString());
                    } catch (Exception ignored) {
                        // values that cannot be stored are skipped
                    }
                }
            }
        }
        // Firebase receives the converted Bundle, while analyticsTracker receives the original map
        // unchanged.
        firebaseAnalytics.logEvent(event, bundle);
        analyticsTracker.logEvent(event, paramsMap);
    }

}
