/*
 * Checks the housekeeping a launch does against the test backend. It checks which stored
 * start-time key a fresh launch clears and that an advertising id is fetched and reported through
 * log_event. It also checks that a signed-in launch reports the stored attribution, copies server
 * profile fields into the preference store and shows the locally stored profile name. Each test
 * seeds the stores before launching, then polls with await because logging and profile sync finish
 * off the main thread.
 */
package ml.treemaster.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.store.PreferenceStore;
import ml.treemaster.love.ui.MainActivity;
import settings.SettingsStore;

/** Job 4: start-time keys, GAID and attribution logging, profile sync on resume. */
@RunWith(RobolectricTestRunner.class)
public class HousekeepingTest extends LauncherTestBase {

    /**
     * Matches the key as a quoted token anywhere in each serialized log_event body, so it counts a
     * JSON key or an equal string value but not a longer name containing it.
     */
    private boolean logged(String key) {
        for (JSONObject body : server.received("log_event")) {
            if (body.toString().contains("\"" + key + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void freshStartClearsStartTimesAndLogsGaid() throws Exception {
        SettingsStore settings = app.sessionComponent.settingsStoreProvider.get();
        // Both keys get the same value, but only video_start_time must be cleared;
        // start_time_video surviving shows the launch removes exact keys, not anything that
        // mentions a start time.
        settings.preferences.encode("video_start_time", 5L);
        settings.preferences.encode("start_time_video", 5L);
        launch(launchIntent());
        assertNull(settings.getString("video_start_time"));
        assertNotNull(settings.getString("start_time_video"));
        await("gaid fetched and logged", () -> component.getPreferences().getGaid() != null && logged("gaid"));
    }

    @Test
    public void signedInResumeLogsAttributionAndSyncsTheProfile() throws Exception {
        long id = signIn();
        // Server profile for the signed-in account; after sync, country_code and is_admin must
        // appear through the preference getters and gender as a plain string.
        server.profiles.put(id, new JSONObject().put("is_admin", true).put("country_code", "TH")
                .put("tab_mode", "").put("gender", "f").put("birthday", "2000-01-01"));
        PreferenceStore prefs = component.getPreferences();
        prefs.putString("attribution", "{\"network\":\"organic\"}");
        prefs.putString("profile_name", "Ann");
        prefs.putString("profile_avatar", "https://img.example/ann.png");
        MainActivity activity = launch(launchIntent()).get();
        await("profile synced", () -> "TH".equals(prefs.getCountry()) && prefs.isAdmin());
        assertEquals("f", prefs.getString("gender"));
        await("attribution logged", () -> logged("attribution"));
        // The name put in preferences before launch must reach both the view model's account data
        // and the action bar subtitle.
        assertEquals("Ann", activity.viewModel.accountData.getValue().getName());
        assertEquals("Ann", activity.getSupportActionBar().getSubtitle());
    }
}
