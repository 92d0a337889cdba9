/*
 * Checks background tracking tasks against the test server: the install-referrer reporter, driven
 * through a real InstallReferrerListener, and the failure paths of ProfileSyncer and GaidProvider.
 * The library client classes expose static switches (referrer, available) that tests set and
 * tearDown resets. Work runs on the AuthClient executor, so the assertions wait with await before
 * reading preferences or listener calls.
 */
package ads.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.AuthClient;
import app.store.PreferenceStore;
import ml.treemaster.love.LauncherTestBase;

/**
 * Job 21: the install-referrer report, and the error paths of the profile and GAID tasks (their success
 * paths and event logging run from the launcher in HousekeepingTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTasksTest extends LauncherTestBase {

    private AuthClient authClient;
    private PreferenceStore prefs;
    /**
     * Synchronized because listeners add to it from executor threads while the test thread polls
     * it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        authClient = component.getAuthClient();
        prefs = component.getPreferences();
    }

    @After
    public void tearDown() {
        // Static switches go back to their defaults so no test sees another test's referrer or
        // GAID availability.
        InstallReferrerClient.referrer = null;
        AdvertisingIdClient.available = true;
    }

    @Test
    public void installReferrerIsStoredOnlyAfterTheServerAcceptsIt() throws Exception {
        InstallReferrerClient.referrer = "utm_source%3Dads%26utm_medium%3Dcpc";
        final InstallReferrerReporter reporter = new InstallReferrerReporter(app, authClient, prefs);

        // The server answers the referrer endpoint with 500, so this first report is rejected.
        server.failures.put("referrer", 500);
        InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
        client.startConnection(new InstallReferrerListener(reporter, client));
        // Waits for both the request and an idle executor, so the rejected response has been
        // handled before the test checks that nothing was stored.
        await("rejected report", () -> server.received("referrer").size() == 1
                && ((java.util.concurrent.ThreadPoolExecutor) authClient.executor).getActiveCount() == 0);
        // Drains any main-thread work the response posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("install_referrer"));

        server.failures.clear();
        client = InstallReferrerClient.newBuilder(app).build();
        client.startConnection(new InstallReferrerListener(reporter, client));
        await("stored referrer", () -> prefs.getString("install_referrer") != null);
        // The referrer is stored in decoded form, matching what was sent to the server.
        assertEquals("utm_source=ads&utm_medium=cpc", prefs.getString("install_referrer"));
        // Index 1 is the second request, the one the server accepted.
        JSONObject body = server.received("referrer").get(1);
        assertEquals("install_referrer", body.getString("name"));
        assertEquals("utm_source=ads&utm_medium=cpc", body.getJSONObject("params").getString("install_referrer"));

        // A referrer that cannot be decoded is dropped, and the connection is still ended.
        InstallReferrerClient.referrer = "utm_source=100%";
        client = InstallReferrerClient.newBuilder(app).build();
        client.startConnection(new InstallReferrerListener(reporter, client));
        // Nothing is awaited here. The check relies on the listener finishing while the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(client.connected);
        // Still two requests: the referrer that cannot be decoded was never sent.
        assertEquals(2, server.received("referrer").size());
    }

    @Test
    public void profileSyncFailsWhenSignedOut() throws Exception {
        ProfileSyncer syncer = new ProfileSyncer(app, authClient, prefs);
        syncer.listener = new ProfileSyncer.ProfileListener() {
            @Override public void onFailure() { calls.add("failure"); }
            @Override public void onSuccess() { calls.add("success"); }
        };
        // No sign-in happens in this test, so the fetch ends in onFailure and the admin flag stays
        // false.
        authClient.submit(new ProfileSyncer.ProfileFetchTask(syncer));
        await("signed-out failure", () -> calls.contains("failure"));
        assertFalse(prefs.isAdmin());
    }

    @Test
    public void anUnavailableGaidClearsTheStoredOne() throws Exception {
        // An old value is stored first so the test can see that it is cleared.
        prefs.putString("gaid", "old-gaid");
        AdvertisingIdClient.available = false;
        GaidProvider provider = new GaidProvider(app, authClient, prefs);
        provider.listener = id -> calls.add("gaid:" + id);
        authClient.submit(new GaidProvider.GaidTask(provider));
        await("gaid cleared", () -> calls.size() == 1);
        // The listener gets null, and the stored GAID is gone.
        assertEquals("gaid:null", calls.get(0));
        assertNull(prefs.getGaid());
    }
}
