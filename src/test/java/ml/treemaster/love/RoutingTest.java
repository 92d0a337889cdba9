/*
 * Checks how the launcher turns incoming intents into navigation. For a signed-in user, a VIEW
 * deep link with the app's scheme starts an activity whose url extra is the matching web address,
 * while another scheme starts nothing. A start_web_page extra opens only urls on the app's own web
 * host, and select_tab swaps the current fragment both at launch and through onNewIntent. Outcomes
 * are read from the next started activity that Robolectric recorded.
 */
package ml.treemaster.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.gallarel.android.ui.web.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ml.treemaster.love.ui.MainActivity;

/** Job 2: deep links and the launcher's intents. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest extends LauncherTestBase {

    private Intent deepLink() {
        // The host segment web is dropped and the path offers with its query id=5 is appended to
        // the web base, as the first test's assertion expects.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("gallarel://web/offers?id=5")).setPackage(app.getPackageName());
    }

    @Test
    public void deepLinkSignedInOpensTheWebPage() {
        signIn();
        MainActivity activity = launch(deepLink()).get();
        assertEquals("https://web.gallarel.example/offers?id=5", startedUrl(activity));
    }

    @Test
    public void deepLinkOfAnotherSchemeIsIgnored() {
        signIn();
        // A different scheme must start no activity at all, not even a fallback page.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("other://web/offers"))).get();
        assertNull(startedUrl(activity));
    }

    @Test
    public void startWebPageOpensOnlyTheWebHost() {
        signIn();
        Intent own = launchIntent().putExtra("type", "start_web_page").putExtra("url", "https://web.gallarel.example/news");
        assertEquals("https://web.gallarel.example/news", startedUrl(launch(own).get()));
        // Same extras but another host, so the launcher must refuse to open it.
        Intent other = launchIntent().putExtra("type", "start_web_page").putExtra("url", "https://elsewhere.example/news");
        assertNull(startedUrl(launch(other).get()));
    }

    @Test
    public void selectTabOpensThatTab() {
        MainActivity activity = launch(launchIntent().putExtra("type", "select_tab").putExtra("tab", "wallet")).get();
        assertEquals("wallet", activity.getCurrentFragment().getTag());
        assertEquals("https://web.gallarel.example/wallet", activity.getCurrentFragment().getArguments().getString(WebViewFragment.KEY_URL));
        // The new intent is delivered straight to the running activity; the fragment switch is
        // committed only when the main looper is idled, so the idle call must precede the tag
        // check.
        activity.onNewIntent(launchIntent().putExtra("type", "select_tab").putExtra("tab", "home"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("home", activity.getCurrentFragment().getTag());
    }
}
