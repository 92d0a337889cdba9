/*
 * Checks a plain launch: the current fragment is the wheel web page loading the web base url,
 * app_start_time is recorded in the session store, and pausing then stopping the activity sends an
 * app_session analytics event. The event is sent asynchronously, so it is polled with await.
 */
package ml.treemaster.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallarel.android.ui.web.WebViewFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ml.treemaster.love.ui.MainActivity;

/** Job 1: the Application from the manifest builds the graph; MainActivity opens on its home web page. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends LauncherTestBase {

    @Test
    public void startOpensHomePageAndTracksTheSession() throws Exception {
        ActivityController<MainActivity> controller = launch(launchIntent());
        MainActivity activity = controller.get();
        WheelWebViewFragment home = (WheelWebViewFragment) activity.getCurrentFragment();
        assertNotNull(home);
        assertEquals("https://web.gallarel.example", home.getArguments().getString(WebViewFragment.KEY_URL));
        assertNotNull(app.sessionViewModel.settingsStore.getString("app_start_time"));

        // Pause then stop is what counts as closing the app and triggers the session event.
        controller.pause().stop();
        await("session logged on close", () -> !server.received("analytics_event").isEmpty());
        assertEquals("app_session", server.received("analytics_event").get(0).getString("name"));
    }
}
