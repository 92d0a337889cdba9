/*
 * Drives the ad features end to end under Robolectric. Each test writes ad configs to a temp file
 * that the backend server serves, opens the bridge page in a wheel fragment, and makes bridge
 * calls the way the page's script would. Results are checked from three sides: the JavaScript
 * callbacks recorded by the shadow WebView, the ad_flow analytics events the server received, and
 * the managers' own state. The ad SDK classes expose static switches (fill, delays, initialized
 * flags) that a test sets before acting and tearDown resets. Many checks go through await because
 * events are uploaded in the background.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyController;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.ui.web.BridgePage;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.base.InfoDialogFragment;
import app.base.LoadingDialogFragment;
import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeGender;
import ml.treemaster.love.LauncherTestBase;
import ml.treemaster.love.ui.MainActivity;
import server.BackendServer;

/** Jobs 12-15: rewarded video, interstitial, banner and offer wall, driven from the page bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.RecordingWebView.class)
public class AdsTest extends LauncherTestBase {

    /** Keeps every script the app runs in the page, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so the test reads it without reaching a shadow instance. setUp clears it, so it
         * holds only the current test's scripts. script() returns the first match, so a test
         * clears it before a repeat call when it wants the later script.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is kept as given, including the javascript: prefix that script() matches
            // on.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * newServer hands this temp file to BackendServer as its source of ad configs. serve() and the
     * offer wall test write to it, and tearDown deletes it.
     */
    private File configs;
    private WheelWebViewFragment fragment;

    @Override
    protected BackendServer newServer() throws Exception {
        // The new file is empty, which serve() takes to mean no configs yet.
        configs = File.createTempFile("ad_configs", ".json");
        return new BackendServer(configs);
    }

    @Before
    public void setUp() {
        // Gives ad requests a token and an account id; the offer wall test later expects the user
        // id "42" taken from this account.
        component.getAdStore().setToken("token-1");
        component.getStorage().setAccountId(42L);
        RecordingWebView.scripts.clear();
        // The SDK flags are static, so they are reset here and in tearDown to keep one test's
        // state out of the next.
        Adjoe.initialized = false;
    }

    @After
    public void tearDown() {
        configs.delete();
        // Every static switch a test may have set goes back to its default: no fill, no load
        // delay, nothing loaded, no SDK started and no app id.
        UnityAds.fill = false;
        UnityAds.loadDelayMillis = 0;
        UnityAds.loadedPlacements.clear();
        PAGRewardedAd.fill = false;
        AdColony.fill = false;
        AdColonyController.get().getAdRegistry().interstitials.clear();
        Adjoe.initialized = false;
        Adjoe.offerwallAvailable = false;
        UnityAds.initialized = false;
        PAGSdk.initialized = false;
        AdColony.appId = null;
    }

    /** Serves {format: {placement: config}}; each config lists "platform:unit" ad infos. */
    private void serve(String format, String placement, String extra, String... infos) throws Exception {
        // Builds the ad_infos array from "platform:unit" strings. For example "unity:u0" becomes
        // {"platform":"unity","unit_id":"u0"}, with a comma before every entry after the first.
        StringBuilder list = new StringBuilder();
        for (String info : infos) {
            String[] parts = info.split(":");
            list.append(list.length() > 0 ? "," : "").append("{\"platform\":\"").append(parts[0])
                    .append("\",\"unit_id\":\"").append(parts[1]).append("\"}");
        }
        // Merges into what the file already holds, so several formats and placements can be served
        // together. An empty file starts a new object.
        JSONObject all = configs.length() > 0 ? new JSONObject(new String(Files.readAllBytes(configs.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        JSONObject byFormat = all.optJSONObject(format) != null ? all.getJSONObject(format) : new JSONObject();
        // extra is raw JSON placed inside the config, so it must begin with a comma, as in
        // ,"timeout_in_millis":100. Every config gets a 600000 ms (600 s) refresh interval, and
        // the interstitial test waits that out.
        byFormat.put(placement, new JSONObject("{\"ad_infos\":[" + list + "],\"refresh_interval_in_millis\":600000" + extra + "}"));
        all.put(format, byFormat);
        Files.write(configs.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void open() {
        // Every test opens the page at the same URL. The returned fragment is what call() and the
        // assertions work on.
        fragment = BridgePage.open(app, "https://page.test/home");
    }

    private void call(String methodAndQuery) {
        // Takes a bridge method with its query string in the form "method?key=value&...".
        BridgePage.call(fragment, methodAndQuery);
    }

    /** The flow steps of the ad_flow events the server received for a format. */
    private List<String> steps(String format) throws Exception {
        // Scans every analytics_event body in arrival order and keeps the flow_step of those named
        // ad_flow for this format. Bodies without a format param are skipped, because optString
        // gives an empty string for them.
        List<String> steps = new ArrayList<>();
        for (JSONObject event : server.received("analytics_event")) {
            JSONObject params = event.getJSONObject("params");
            if ("ad_flow".equals(event.getString("name")) && format.equals(params.optString("format"))) {
                steps.add(params.getString("flow_step"));
            }
        }
        return steps;
    }

    private void awaitStep(final String format, final String step) throws Exception {
        // Polls rather than checking once, because events reach the server from background
        // uploads.
        await(step, () -> steps(format).contains(step));
    }

    private String script(String function) {
        // Returns the first recorded script for the function, or null if there is none. The "("
        // after the name stops a function name from matching a longer name that starts the same
        // way.
        for (String script : RecordingWebView.scripts) {
            if (script.startsWith("javascript:" + function + "(")) {
                return script;
            }
        }
        return null;
    }

    private AdColonyInterstitial shownAdColonyAd() {
        // Nothing records which ad is on screen, so the shown flag picks it. Returns null when no
        // ad has been shown.
        for (AdColonyInterstitial ad : AdColonyController.get().getAdRegistry().interstitials.values()) {
            if (ad.shown) {
                return ad;
            }
        }
        return null;
    }

    @Test
    public void rewardedVideoTellsThePageOfImpressionClickAndDismissThenServesTheCacheFirst() throws Exception {
        // A single AdColony source with fill on. The cache starts empty, so the first request has
        // to load an ad.
        serve("rewarded_video_ad", "wheel", "", "ad_colony:z1");
        AdColony.fill = true;
        open();
        BridgePage.send(fragment, "showRewardedVideoAd?placement=wheel&extra=spin");
        // Runs the pending fragment transaction so the loading dialog can be found right after the
        // send.
        fragment.getChildFragmentManager().executePendingTransactions();
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG));
        // The stand-in plays the shown ad by itself (opened, closed); a click is the user's.
        await("dismissed", () -> script("onRewardedVideoAdDismiss") != null);
        // Read after the dismiss, so this is the id of the session that played.
        String sessionId = fragment.rewardedVideoManager.currentSession.id;
        AdColonyInterstitial shown = shownAdColonyAd();
        // The click is fired by hand on the shown ad's listener. The main looper is then drained
        // so the click callback reaches the page.
        shown.listener.onClicked(shown);
        shadowOf(Looper.getMainLooper()).idle();
        // Each callback gets the placement, the session id and the extra, then the platform. The
        // dismiss callback adds a boolean before the platform, which is true here.
        String args = "(\"wheel\", \"" + sessionId + "\", \"spin\", ";
        assertEquals("javascript:onRewardedVideoAdLoadSuccess" + args + "\"ad_colony\")", script("onRewardedVideoAdLoadSuccess"));
        assertEquals("javascript:onRewardedVideoAdClick" + args + "\"ad_colony\")", script("onRewardedVideoAdClick"));
        assertEquals("javascript:onRewardedVideoAdDismiss" + args + "true, \"ad_colony\")", script("onRewardedVideoAdDismiss"));
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG));
        // Events are uploaded in parallel, so the server may get them in another order.
        await("seven steps", () -> steps("rewarded_video_ad").size() == 7);
        // containsAll is used instead of an ordered comparison because upload order is not fixed.
        // The size check of seven above rules out extra steps.
        assertTrue(steps("rewarded_video_ad").containsAll(List.of("start", "get_ad_config_success", "empty_cache", "load_success", "impression", "click", "dismiss")));

        // The impression refilled the cache from the stored config; the next request is served from it
        // without a second config fetch, as the refresh interval has not passed.
        await("refilled", () -> ((PlacementQueue) fragment.rewardedVideoManager.cacheManager.pools.get("wheel")).ads.size() == 1);
        // The pool was refilled, so the step is cache_available instead of empty_cache and the ad
        // goes straight to PLAYING.
        call("showRewardedVideoAd?placement=wheel&extra=again");
        awaitStep("rewarded_video_ad", "cache_available");
        assertEquals(AdSession.AdStatus.PLAYING, fragment.rewardedVideoManager.currentSession.status);
        // Still only one config fetch across both requests.
        assertEquals(1, server.received("ad_config").size());
    }

    @Test
    public void theLowestIndexWinsOnceNoLowerIndexIsStillLoading() throws Exception {
        // Index 0 is a platform no network serves: it fails after 500 ms, while 1 and 2 fill at once.
        serve("rewarded_video_ad", "wheel", "", "other:u0", "pangle:p1", "ad_colony:z2");
        PAGRewardedAd.fill = true;
        AdColony.fill = true;
        open();
        call("showRewardedVideoAd?placement=wheel&extra=");
        // Indexes 1 and 2 both fill and wait in readyAds, but neither may win while index 0 is
        // still loading.
        await("two parked", () -> fragment.rewardedVideoManager.sessionLoader.readyAds.size() == 2);
        // No winner has been declared yet at the moment both ads are parked.
        assertFalse(steps("rewarded_video_ad").contains("load_success"));

        // Moving the clock on 600 ms passes the 500 ms failure of index 0, which lets index 1 win.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        awaitStep("rewarded_video_ad", "load_success");
        JSONObject winner = null;
        // Keeps the params of the last load_success event. They carry the platform and
        // ad_info_index of the winner.
        for (JSONObject event : server.received("analytics_event")) {
            if ("load_success".equals(event.getJSONObject("params").optString("flow_step"))) {
                winner = event.getJSONObject("params");
            }
        }
        assertEquals("pangle", winner.getString("platform"));
        assertEquals(1, winner.getInt("ad_info_index"));
        // The losing ad stays parked. A new AdInfo with the same platform and unit finds it.
        assertTrue(fragment.rewardedVideoManager.sessionLoader.readyAds.containsKey(new AdInfo("ad_colony", "z2")));
    }

    @Test
    public void aTimeoutFailsTheRequestToThePageAndTheLateAdIsParked() throws Exception {
        // A 100 ms timeout against a 300 ms load delay, so the request must give up before the ad
        // arrives.
        serve("rewarded_video_ad", "wheel", ",\"timeout_in_millis\":100", "unity:u0");
        UnityAds.fill = true;
        UnityAds.loadDelayMillis = 300;
        open();
        call("showRewardedVideoAd?placement=wheel&extra=x");
        awaitStep("rewarded_video_ad", "empty_cache");
        // 150 ms passes the 100 ms timeout but not the 300 ms load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        String sessionId = fragment.rewardedVideoManager.currentSession.id;
        assertEquals(AdSession.AdStatus.LOAD_FAILED, fragment.rewardedVideoManager.currentSession.status);
        // The failure callback carries the placement, the session id and the extra, with no
        // platform.
        assertEquals("javascript:onRewardedVideoAdLoadFailure(\"wheel\", \"" + sessionId + "\", \"x\")",
                script("onRewardedVideoAdLoadFailure"));
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.TAG));

        // Another 300 ms (450 ms in all) lets the late load finish. The ad is parked in readyAds,
        // not shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(fragment.rewardedVideoManager.sessionLoader.readyAds.containsKey(new AdInfo("unity", "u0")));
        // load_failure can arrive after the page was told, because it comes from the background
        // upload.
        awaitStep("rewarded_video_ad", "load_failure");
    }

    @Test
    public void allSourcesFailingReachesThePageAndAMissingConfigToo() throws Exception {
        // No fill switch is set, so both sources fail.
        serve("rewarded_video_ad", "wheel", "", "unity:u0", "pangle:p1");
        open();
        call("showRewardedVideoAd?placement=wheel&extra=x");
        await("failure", () -> script("onRewardedVideoAdLoadFailure") != null);
        // Cleared so the next lookup can only find the failure for the placement that has no
        // config.
        RecordingWebView.scripts.clear();
        // "nowhere" has no entry in the served configs.
        call("showRewardedVideoAd?placement=nowhere&extra=y");
        await("no config", () -> script("onRewardedVideoAdLoadFailure") != null);
        // The event is uploaded in the background, so it may reach the server after the page is told.
        awaitStep("rewarded_video_ad", "get_ad_config_failure");
    }

    @Test
    public void interstitialIsPreparedOnceThenShownAndTellsThePage() throws Exception {
        serve("interstitial_ad", "inter", "", "unity:i0");
        UnityAds.fill = true;
        open();
        call("prepareInterstitialAd?placement=inter");
        // The placement counts as ready once its state holds one pending info, from its single
        // unity source.
        await("ready", () -> fragment.interstitialAdHelper.loaderContext.states.get("inter") != null
                && ((app.adloader.PlacementState) fragment.interstitialAdHelper.loaderContext.states.get("inter")).pendingInfos.size() == 1);
        // A second prepare while an ad is pending fetches no new config, as the count of 1 below
        // shows.
        call("prepareInterstitialAd?placement=inter");
        call("showInterstitialAd?placement=inter");
        assertEquals(1, server.received("ad_config").size());
        assertTrue(script("onInterstitialAdLoadSuccess").startsWith("javascript:onInterstitialAdLoadSuccess(\"inter\", "));
        assertTrue(script("onInterstitialAdDismiss").endsWith(", \"unity\")"));
        awaitStep("interstitial_ad", "dismiss");

        // The one prepared ad has been used, so a second show has nothing to play and the failure
        // goes to the page.
        call("showInterstitialAd?placement=inter");
        assertNotNull(script("onInterstitialAdLoadFailure"));
        awaitStep("interstitial_ad", "ad_unavailable");

        // Once the refresh interval (600 s) has passed, preparing fetches the config again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(601));
        call("prepareInterstitialAd?placement=inter");
        await("refetched", () -> server.received("ad_config").size() == 2);

        // A show that the network fails still ends with a dismiss.
        await("ready again", () -> ((app.adloader.PlacementState) fragment.interstitialAdHelper.loaderContext.states.get("inter")).pendingInfos.size() == 1);
        // Emptying the loaded placements makes the next show fail inside the network while the
        // helper still holds a pending info.
        UnityAds.loadedPlacements.clear();
        RecordingWebView.scripts.clear();
        call("showInterstitialAd?placement=inter");
        assertNotNull(script("onInterstitialAdDismiss"));
    }

    @Test
    public void bannerShowsPollsAnswersTheCheckAndHides() throws Exception {
        // Pangle has no fill, so the banner has to come from the second source. The extras set a
        // 30 s poll interval.
        serve("banner_ad", "bn", ",\"extras\":{\"poll_interval_seconds\":30}", "pangle:p0", "unity:b0");
        UnityAds.fill = true;
        open();
        call("showBannerAd?banner_ad_id=bn&placement=home");
        // Waits until exactly one banner view sits in the container.
        await("banner", () -> fragment.bannerAdContainer.getChildCount() == 1);
        Object first = fragment.bannerAdContainer.getChildAt(0);
        call("checkIsShowingBannerAd");
        // The answer is the last script run, read right after the check call.
        assertEquals("javascript:onCheckIsShowingBannerAdResult(true)", RecordingWebView.scripts.get(RecordingWebView.scripts.size() - 1));
        awaitStep("banner_ad", "impression");

        // 31 s passes one 30 s poll, which swaps the banner: still one child, but a different view
        // from the first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(1, fragment.bannerAdContainer.getChildCount());
        assertTrue(first != fragment.bannerAdContainer.getChildAt(0));

        call("hideBannerAd");
        assertEquals(0, fragment.bannerAdContainer.getChildCount());
        // Hiding empties the container and returns the session to IDLE, so the next check reports
        // false.
        assertEquals(AdSession.AdStatus.IDLE, fragment.bannerAdManager.session.status);
        call("checkIsShowingBannerAd");
        assertEquals("javascript:onCheckIsShowingBannerAdResult(false)", RecordingWebView.scripts.get(RecordingWebView.scripts.size() - 1));
    }

    @Test
    public void offerWallStartsWithItsServerKeyAndOpensOnlyWhenAvailable() throws Exception {
        // Written straight to the file, because the offer wall config is keyed by platform with a
        // key and does not have the ad_infos shape that serve() builds.
        Files.write(configs.toPath(), "{\"offer_wall\":{\"adjoe\":{\"key\":\"hash-1\"}}}".getBytes(StandardCharsets.UTF_8));
        // The whole main activity is built so that startup code runs. Its current fragment is the
        // wheel page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (WheelWebViewFragment) main.getCurrentFragment();
        await("adjoe started", () -> Adjoe.initialized);
        // The networks were started from the application's listener registry.
        assertEquals("gallarel_unity", UnityAds.gameId);
        assertTrue(PAGSdk.initialized);
        assertEquals("gallarel_adcolony", AdColony.appId);
        assertEquals("42", Adjoe.options.userId);
        // prepareOfferWall starts it again with the stored key.
        Adjoe.initialized = false;
        call("prepareOfferWall?platform=adjoe");
        await("adjoe prepared", () -> Adjoe.initialized);

        call("showOfferWall?platform=adjoe&unit_id=wall");
        // The offer wall is not available yet, so an info dialog is shown instead and
        // ad_unavailable is logged.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.TAG));
        awaitStep("offer_wall", "ad_unavailable");

        Adjoe.offerwallAvailable = true;
        // Empties the queue of started activities, so the next read returns the one that
        // showOfferWall starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drops what the launcher started on its own.
        }
        call("showOfferWall?platform=adjoe&unit_id=wall");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("io.adjoe.sdk.AdjoeActivity", opened.getComponent().getClassName());
        awaitStep("offer_wall", "impression");

        // The gender string is mapped to the SDK's enum.
        call("setUserProfile?gender=female&birthday=1990-05-17");
        assertEquals(AdjoeGender.FEMALE, Adjoe.profile.gender);
    }
}
