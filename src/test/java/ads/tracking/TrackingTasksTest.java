package ads.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.gallarel.android.api.BuzzBreakException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.AuthClient;
import app.di.AppComponent;
import app.di.AppComponentOwner;
import app.server.AdContext;
import app.store.AdStore;
import app.store.OfferWallContext;
import app.store.PreferenceStore;
import server.BackendServer;

/** Job 21: the tracking tasks reach the server stand-in through the app's AuthClient and fill the stores. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTasksTest {

    private BackendServer server;
    private Application app;
    private AuthClient authClient;
    private AdStore adStore;
    private OfferWallContext account;
    private PreferenceStore prefs;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        AppComponent component = ((AppComponentOwner) app).getAppComponent();
        authClient = component.getAuthClient();
        adStore = component.getAdStore();
        account = component.getStorage();
        prefs = component.getPreferences();
        adStore.putString("custom_server_api", server.getAddress());
    }

    @After
    public void tearDown() {
        server.stop();
        InstallReferrerClient.referrer = null;
        AdvertisingIdClient.available = true;
    }

    /** Runs the main looper until the condition holds (tasks deliver their results there). */
    private void await(String what, Condition condition) throws Exception {
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.holds());
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private long signIn(JSONObject profile) {
        long id = 7;
        server.accounts.put(id, new JSONObject());
        server.profiles.put(id, profile);
        server.tokens.put("token-7", id);
        adStore.setToken("token-7");
        account.setAccountId(id);
        return id;
    }

    @Test
    public void installReferrerIsStoredOnlyAfterTheServerAcceptsIt() throws Exception {
        InstallReferrerClient.referrer = "utm_source%3Dads%26utm_medium%3Dcpc";
        final InstallReferrerReporter reporter = new InstallReferrerReporter(app, authClient, prefs);

        server.failures.put("referrer", 500);
        InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
        client.startConnection(new InstallReferrerListener(reporter, client));
        await("rejected report", () -> server.received("referrer").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("install_referrer"));

        server.failures.clear();
        client = InstallReferrerClient.newBuilder(app).build();
        client.startConnection(new InstallReferrerListener(reporter, client));
        await("stored referrer", () -> prefs.getString("install_referrer") != null);
        assertEquals("utm_source=ads&utm_medium=cpc", prefs.getString("install_referrer"));
        JSONObject body = server.received("referrer").get(1);
        assertEquals("install_referrer", body.getString("name"));
        assertEquals("utm_source=ads&utm_medium=cpc", body.getJSONObject("params").getString("install_referrer"));
    }

    @Test
    public void profileSyncStoresTheProfileAndFailsWhenSignedOut() throws Exception {
        ProfileSyncer syncer = new ProfileSyncer(app, authClient, prefs);
        syncer.listener = new ProfileSyncer.ProfileListener() {
            @Override public void onFailure() { calls.add("failure"); }
            @Override public void onSuccess() { calls.add("success"); }
        };
        authClient.submit(new ProfileSyncer.ProfileFetchTask(syncer));
        await("signed-out failure", () -> calls.contains("failure"));
        assertFalse(prefs.isAdmin());

        signIn(new JSONObject("{\"is_admin\":true,\"country_code\":\"IN\",\"tab_mode\":\"tabs\","
                + "\"gender\":\"female\",\"birthday\":\"2000-01-02\"}"));
        authClient.submit(new ProfileSyncer.ProfileFetchTask(syncer));
        await("profile stored", () -> calls.contains("success"));
        assertTrue(prefs.isAdmin());
        assertEquals("IN", prefs.getCountry());
        assertEquals("tabs", prefs.getString("tab_mode"));
        assertEquals("female", prefs.getString("gender"));
        assertEquals("2000-01-02", prefs.getString("birthday"));
    }

    @Test
    public void gaidIsStoredOrClearedAndEventsReachTheServer() throws Exception {
        GaidProvider provider = new GaidProvider(app, authClient, prefs);
        provider.listener = id -> calls.add("gaid:" + id);
        authClient.submit(new GaidProvider.GaidTask(provider));
        await("gaid stored", () -> calls.size() == 1);
        String gaid = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
        assertEquals("gaid:" + gaid, calls.get(0));
        assertEquals(gaid, prefs.getGaid());

        AdvertisingIdClient.available = false;
        authClient.submit(new GaidProvider.GaidTask(provider));
        await("gaid cleared", () -> calls.size() == 2);
        assertEquals("gaid:null", calls.get(1));
        assertNull(prefs.getGaid());

        long id = signIn(new JSONObject());
        Map<String, Object> params = new HashMap<>();
        params.put("gaid", gaid);
        new EventLogger(app, authClient).logEvent(params);
        await("event logged", () -> server.received("log_event").size() == 1);
        JSONObject event = server.received("log_event").get(0);
        assertEquals(id, event.getLong("account_id"));
        assertEquals(gaid, event.getJSONObject("params").getString("gaid"));

        Map<String, Object> flow = new HashMap<>();
        flow.put("flow_step", "empty_cache");
        ((AppComponentOwner) app).getAppComponent().getAnalytics().logEvent("ad_flow", flow);
        await("analytics event", () -> server.received("analytics_event").size() == 1);
        assertEquals("ad_flow", server.received("analytics_event").get(0).getString("name"));
    }

    @Test
    public void stringAndAdminTasksReachTheServerAndErrorStatusesFail() throws Exception {
        new StringPreferenceWriter(app, authClient).save("saved_value");
        await("string saved", () -> server.received("save_string").size() == 1);
        assertEquals("saved_value", server.received("save_string").get(0).getString("value"));

        signIn(new JSONObject());
        authClient.submit(new UserStringWriter.SaveUserStringTask(new UserStringWriter(app, authClient), "mine"));
        authClient.submit(new SettingsTasks.SettingsTask(new SettingsTasks(app, authClient)));
        await("user string and admin status", () -> server.received("save_user_string").size() == 1
                && server.received("admin_status").size() == 1);
        assertEquals("mine", server.received("save_user_string").get(0).getString("value"));
        assertEquals(server.getBaseUrl(), server.received("admin_status").get(0).getString("server_api"));

        AdContext adContext = ((AppComponentOwner) app).getAppComponent().getNetworkConfig();
        JSONObject config = new JSONObject(adContext.fetchAdConfig("home", "rewarded_video_ad"));
        assertEquals("home", config.getString("placement"));
        assertTrue(config.getJSONArray("ad_infos").length() > 0);
        try {
            adContext.fetchAdConfig("home", "no_such_format");
            throw new AssertionError("expected a server error");
        } catch (BuzzBreakException e) {
            assertEquals("No ad config for home (no_such_format)", e.getMessage());
        }
    }
}
