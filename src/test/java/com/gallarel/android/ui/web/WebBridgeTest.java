/*
 * Exercises the web screens and the bridge between pages and the app. LauncherTestBase supplies
 * app, component, signIn, launch and await, and signIn runs before each test; the cookie checks
 * expect the account from that sign-in. Most tests open WheelWebViewActivity at PAGE and send
 * <scheme>://<method>?<query> URLs through BridgePage.call. They then check the last script run in
 * the page, the next started intent or app state. WebViewActivity is tested directly for its page
 * options, and the MainActivity tests cover calls that depend on launcher tabs and login.
 */
package com.gallarel.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallarel.android.R;
import com.gallarel.android.ui.share.ShareChannelDialogFragment;
import com.gallarel.android.ui.view.ActionView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import ml.treemaster.love.LauncherTestBase;
import ml.treemaster.love.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends LauncherTestBase {

    private static final String PAGE = "https://page.test/home";

    private ActivityController<WheelWebViewActivity> controller;
    private WheelWebViewFragment fragment;

    @Before
    public void signedIn() {
        signIn();
    }

    /** Opens a bridge page with the intent WheelWebViewActivity.start builds. */
    private void open(String url) {
        controller = Robolectric.buildActivity(WheelWebViewActivity.class,
                new Intent(app, WheelWebViewActivity.class).putExtra("url", url)).setup();
        // The controller is kept so tests can pause, resume and finish the activity around the
        // fragment.
        fragment = (WheelWebViewFragment) controller.get().getCurrentFragment();
    }

    /** What a page does: navigate to <scheme>://<method>?<query>. */
    private void call(String methodAndQuery) {
        BridgePage.call(fragment, methodAndQuery);
    }

    private String lastJs() {
        return shadowOf(fragment.webView).getLastEvaluatedJavascript();
    }

    private static String b64(String text) {
        // The Base64 is made without line wraps and then URL-encoded, because Base64 can contain
        // +, / and =, which would otherwise be changed when the query is parsed.
        return Uri.encode(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    private Intent nextStarted() {
        // Pops the oldest started intent not yet read, so tests read intents in start order; it
        // gives null when none is waiting.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webViewActivityLoadsUrlWithPlaceholderShareZoomAndRefresh() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("url", PAGE).putExtra("share_url", "https://share.test/x")
                .putExtra("title_placeholder", "Loading page").putExtra("should_support_zoom", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Loading page", activity.getTitle().toString());
        // should_support_zoom turns on overview mode and a wide viewport; the plain page below
        // leaves overview mode off.
        assertTrue(page.webView.getSettings().getLoadWithOverviewMode());
        assertTrue(page.webView.getSettings().getUseWideViewPort());

        // share_url is what makes the share item appear, and its chooser wraps a text intent
        // carrying that URL.
        MenuItem share = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_share);
        assertNotNull(share);
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://share.test/x",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Pull to refresh reloads the page shown now, not the first one.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Starting a new page updates the fragment's current URL, which the refresh must load.
        client.onPageStarted(page.webView, "https://page.test/next", null);
        // The refresh listener has no public getter, so it is read from SwipeRefreshLayout's
        // mListener field by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefreshLayout)).onRefresh();
        assertEquals("https://page.test/next", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void plainWebViewActivityHasNoShareMenuNorZoomAndHomeFinishes() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", PAGE)).setup().get();
        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_share));
        assertFalse(page.webView.getSettings().getLoadWithOverviewMode());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wheelPageGetsCookiesBridgeAndLifecycleCalls() {
        open(PAGE);
        assertEquals(PAGE, shadowOf(fragment.webView).getLastLoadedUrl());
        // Cookies for the page URL are set before it loads; app_id is only checked to be present.
        String cookies = CookieManager.getInstance().getCookie(PAGE);
        assertTrue(cookies, cookies.contains("token=token-7"));
        assertTrue(cookies, cookies.contains("account_id=7"));
        assertTrue(cookies, cookies.contains("app_id="));
        assertTrue(cookies, cookies.contains("app_version=1"));

        // An unknown method is caught and swallowed, a page url loads.
        call("noSuchMethod?x=1");
        // An https URL is not overridden, so the web view loads it itself; the unknown method
        // above was caught without throwing.
        assertFalse(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "https://page.test/other"));

        // Android.syncCookie() writes them again.
        CookieManager.getInstance().removeAllCookies(null);
        ((WheelWebViewFragment.AndroidJsBridge) shadowOf(fragment.webView).getJavascriptInterface("Android")).syncCookie();
        // Idling lets any work the bridge posted to the main thread run before the cookie is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("token=token-7"));

        // Pause and resume each send a lifecycle script to the page, seen as the last script run.
        controller.pause();
        assertEquals("javascript:onPause()", lastJs());
        controller.resume();
        assertEquals("javascript:onResume()", lastJs());
    }

    @Test
    public void everyAdvertisedMethodWithoutArgumentsIsSafe() {
        open(PAGE);
        // The supportMethods cookie lists the advertised names separated by commas; the regex
        // keeps its value up to the next semicolon, and (?s) lets .* span line breaks.
        String[] methods = CookieManager.getInstance().getCookie(PAGE).replaceAll("(?s).*supportMethods=([^;]*).*", "$1").split(",");
        // This count has to change whenever a bridge method is added or removed.
        assertEquals(31, methods.length);
        for (String method : methods) {
            // closeWebViewActivity finishes the activity, as the navigation test shows, so it is
            // left out of the loop.
            if (!method.equals("closeWebViewActivity")) {
                // Each method is sent with no query at all, and the test passes as long as none of
                // them throws.
                call(method);
            }
        }
    }

    @Test
    public void backAsksThePageThenGoesBackOrFinishes() {
        open(PAGE);
        // Back is first offered to the page, and the value its script returns decides what happens
        // next.
        controller.get().onBackPressed();
        assertEquals("javascript:onBackPressed()", lastJs());
        ValueCallback<String> answer = shadowOf(fragment.webView).getLastEvaluatedJavascriptCallback();
        // true means the page handled back itself, so the activity stays.
        answer.onReceiveValue("true");
        assertFalse(controller.get().isFinishing());
        shadowOf(fragment.webView).setCanGoBack(true);
        // Any other answer goes back in history when the web view can, and finishes the activity
        // when it cannot.
        answer.onReceiveValue("null");
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
        shadowOf(fragment.webView).setCanGoBack(false);
        answer.onReceiveValue("null");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void navigationMethodsStartTheirScreens() {
        open(PAGE);
        call("startWebViewActivity?url=" + Uri.encode("https://page.test/a"));
        Intent intent = nextStarted();
        assertEquals(WheelWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://page.test/a", intent.getStringExtra("url"));

        // This method opens the plain WebViewActivity and passes the title and zoom parameters
        // through as extras.
        call("startWebViewWithExternalBrowser?url=" + Uri.encode("https://out.test/") + "&title_placeholder=Out&should_support_zoom=true");
        intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Out", intent.getStringExtra("title_placeholder"));
        assertTrue(intent.getBooleanExtra("should_support_zoom", false));

        call("openUrlWithExternalBrowser?url=" + Uri.encode("https://out.test/b"));
        intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://out.test/b", intent.getDataString());

        // The text is URL-encoded because it contains a space.
        call("copyToClipboard?text=" + Uri.encode("code 42"));
        assertEquals("code 42", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        call("closeWebViewActivity");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void menuPageOpensFromItsMenuItem() {
        open(PAGE);
        call("startWebViewWithMenu?url=" + Uri.encode("https://page.test/m") + "&menu_title=Rules&menu_page_url="
                + Uri.encode("https://page.test/rules"));
        WheelWebViewActivity activity = Robolectric.buildActivity(WheelWebViewActivity.class, nextStarted()).setup().get();
        // The menu item gets id 101 and the menu_title text, and clicking it starts a page at
        // menu_page_url.
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(101);
        assertEquals("Rules", item.getTitle().toString());
        shadowOf(activity).clickMenuItem(101);
        assertEquals("https://page.test/rules", nextStarted().getStringExtra("url"));
    }

    @Test
    public void openAppOrGooglePlayPrefersTheAppThenPlay() {
        open(PAGE);
        String query = "openAppOrGooglePlay?package_name=com.other.app&url=" + Uri.encode("https://play.test/app");
        call(query);
        Intent intent = nextStarted();
        assertEquals("https://play.test/app", intent.getDataString());
        // Neither the requested app nor Play is installed, so the view intent has no package and
        // any handler can open the URL.
        assertNull(intent.getPackage());

        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(play);
        call(query);
        // Once com.android.vending is installed, the same call targets it.
        assertEquals("com.android.vending", nextStarted().getPackage());
    }

    @Test
    public void firebaseLogEventDecodesThePayload() {
        open(PAGE);
        // Encoding the JSON keeps the + in the name intact through the query, and the numeric
        // field becomes an int parameter.
        call("firebaseLogEvent?event=page_view&payload=" + b64("{\"count\":3,\"name\":\"wheel+spin\"}"));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // The last recorded name and bundle belong to this call.
        assertEquals("page_view", analytics.eventNames.get(analytics.eventNames.size() - 1));
        Bundle params = analytics.eventParams.get(analytics.eventParams.size() - 1);
        assertEquals(3, params.getInt("count"));
        assertEquals("wheel+spin", params.getString("name"));

        int logged = analytics.eventNames.size();
        // A payload that does not decode is dropped, so the event count stays the same.
        call("firebaseLogEvent?event=bad&payload=notbase64json");
        assertEquals(logged, analytics.eventNames.size());
    }

    @Test
    public void generateChecksumDataSignsThePayloadOrAnswersEmpty() throws Exception {
        open(PAGE);
        call("generateChecksumData?text=" + b64("{\"score\":10}"));
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:onGenerateChecksumDataResult(\""));
        // The Base64 result sits between the first and last double quotes of the script.
        String b64 = js.substring(js.indexOf('"') + 1, js.lastIndexOf('"'));
        JSONObject signed = new JSONObject(new String(Base64.decode(b64, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals(10, signed.getInt("score"));
        // Signing adds t, nonce and checksum next to the original fields; only their presence is
        // checked because their values vary.
        assertFalse(signed.getString("t").isEmpty());
        assertFalse(signed.getString("nonce").isEmpty());
        assertFalse(signed.getString("checksum").isEmpty());

        call("generateChecksumData?text=" + b64("not json"));
        // Text that is not JSON gets a fixed fallback answer rather than an error.
        assertEquals("javascript:onGenerateChecksumDataResult(\"e30=\")", lastJs());
    }

    @Test
    public void accountMethodsGaidLogoutAndSignedOutSettings() {
        // The GAID is stored before the page opens, and fetchGAID reads it back.
        component.getPreferences().putString("gaid", "gaid-1");
        open(PAGE);
        call("fetchGAID");
        assertEquals("javascript:onFetchGAIDResult(\"gaid-1\")", lastJs());

        call("logout");
        assertFalse(component.getAdStore().isLoggedIn());
        assertFalse(CookieManager.getInstance().getCookie(PAGE).contains("token-7"));
        // After logout the token is gone from the cookies and PAGE is loaded again.
        assertEquals(PAGE, shadowOf(fragment.webView).getLastLoadedUrl());

        call("startDebugSettingActivity");
        // Once signed out, startDebugSettingActivity starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void deviceChecksVpnAndSwipeRefresh() {
        open(PAGE);
        call("checkIsUsingVpn");
        assertEquals("javascript:onCheckIsUsingVpnResult(false)", lastJs());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Adding TRANSPORT_VPN to the active network's capabilities flips the answer from false to
        // true.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpn);
        call("checkIsUsingVpn");
        assertEquals("javascript:onCheckIsUsingVpnResult(true)", lastJs());

        call("setSwipeRefreshEnabled?enabled=false");
        assertFalse(fragment.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void launcherTabsSelectBadgeAndStayOpenOnClose() {
        MainActivity main = launch(launchIntent()).get();
        fragment = (WheelWebViewFragment) main.getCurrentFragment();
        // selectTab makes the fragment tagged offers current, while the fragment field still
        // points at the first page.
        call("selectTab?tab=offers");
        Fragment current = main.getCurrentFragment();
        assertEquals("offers", current.getTag());

        // A share started from the first page answers that page, not the newer tab.
        call("shareTextViaDialog?title=Pick&message=Hello");
        ShareChannelDialogFragment sheet = (ShareChannelDialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(ShareChannelDialogFragment.SIMPLE_NAME);
        ((ActionView) sheet.actionLayout.getChildAt(sheet.actionLayout.getChildCount() - 1)).icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lastJs reads the first page's web view, so this confirms the answer landed there.
        assertEquals("javascript:onShareTextViaDialogResult(\"GENERAL\")", lastJs());

        call("addBadgeOnTab?tab=offers&badge=3");
        // The tab is found by the position of offers in main.pages.
        TabLayout.Tab tab = main.tabLayout.getTabAt(main.pages.indexOf("offers"));
        assertEquals(3, tab.getBadge().getNumber());

        call("closeWebViewActivity");
        // In the launcher, closeWebViewActivity does not finish the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginFromThePageTellsItTheOutcome() throws Exception {
        MainActivity main = launch(launchIntent()).get();
        // Logging out first makes the login call show its dialog.
        main.loginManager.logout();
        fragment = (WheelWebViewFragment) main.getCurrentFragment();
        call("login?placement=wheel");
        clickLogin(main, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling tells the page onLoginCancel with the placement from the query.
        assertEquals("javascript:onLoginCancel(\"wheel\")", lastJs());

        call("login?placement=wheel");
        clickLogin(main, DialogInterface.BUTTON_POSITIVE);
        // The provider's result carries an id_token; sign-in finishes asynchronously, so the page
        // callback is awaited.
        providerAnswers(main, Activity.RESULT_OK, new Intent().putExtra("id_token", "google-id-9"));
        await("page told", () -> "javascript:onLoginSuccess(\"wheel\")".equals(lastJs()));
        String url = fragment.url;
        // The page's cookies are rewritten with the newly issued token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + component.getAdStore().getToken()));
    }
}
