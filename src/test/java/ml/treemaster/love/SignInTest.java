/*
 * Drives sign-in end to end: the launcher's login dialog, the provider's result fed back through
 * providerAnswers, the server login call, and the token and account id stored by the app.
 * Listeners made by recorder write each callback into heard, so tests compare the exact sequence
 * and count of outcomes; one test listens on the event bus instead. A dialog must be showing,
 * through requestLogin or a deep link that needs an account, before clickLogin can find it, and
 * the provider result is delivered only after the positive button starts the provider screen.
 */
package ml.treemaster.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import events.EventBus;
import login.LoginManager;
import ml.treemaster.love.ui.MainActivity;

/** Job 3: login dialog, provider stand-in, server login, stored token and account, and the listener. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends LauncherTestBase {

    /**
     * JUnit builds a fresh instance per test, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Records success with its account id, cancel and failure; the failure message is dropped, so
     * tests check only that a failure happened.
     */
    private LoginManager.LoginListener recorder() {
        return new LoginManager.LoginListener() {
            public void onLoginSucceeded(long accountId, String token) { heard.add("succeeded " + accountId); }
            public void onLoginCanceled() { heard.add("canceled"); }
            public void onLoginFailed(String message) { heard.add("failed"); }
        };
    }

    @Test
    public void signInFromDeepLinkStoresAccountAndOpensThePage() throws Exception {
        // Subscribed before launch so the event sent after login cannot be missed; the recorded
        // placement for a deep-link sign-in is expected to be redirect_web.
        EventBus.subscribe("on_login_succeeded", (name, data) -> heard.add(data.getString("placement")));
        // No account is signed in, so this deep link brings up the login dialog instead of opening
        // the page.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gallarel://web/offers?id=5"))).get();
        clickLogin(activity, DialogInterface.BUTTON_POSITIVE);
        providerAnswers(activity, Activity.RESULT_OK, new Intent().putExtra("id_token", "google-id-1")
                .putExtra("display_name", "Ann").putExtra("email", "ann@example.com").putExtra("photo_url", "https://img.example/ann.png"));
        await("signed in", () -> activity.loginManager.isLoggedIn());
        long id = component.getStorage().getAccountId();
        // The token the app stored must map, on the server, to the same account id the app stored.
        assertEquals(id, (long) server.tokens.get(component.getAdStore().getToken()));
        assertEquals("google-id-1", server.accounts.get(id).getString("id_token"));
        assertEquals("Ann", component.getPreferences().getProfileName());
        // After sign-in the page the deep link asked for is opened, completing the original
        // request.
        assertEquals("https://web.gallarel.example/offers?id=5", startedUrl(activity));
        assertEquals("redirect_web", heard.get(0));
    }

    @Test
    public void closingTheDialogOrTheProviderCancels() {
        MainActivity activity = launch(launchIntent()).get();
        // First request is closed with the negative button; the second is dismissed by the
        // provider returning RESULT_CANCELED with no data, and each must report canceled exactly
        // once.
        activity.requestLogin("test", recorder());
        shadowOf(Looper.getMainLooper()).idle();
        clickLogin(activity, DialogInterface.BUTTON_NEGATIVE);
        activity.requestLogin("test", recorder());
        shadowOf(Looper.getMainLooper()).idle();
        clickLogin(activity, DialogInterface.BUTTON_POSITIVE);
        providerAnswers(activity, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("canceled", "canceled"), heard);
        assertFalse(activity.loginManager.isLoggedIn());
    }

    @Test
    public void serverRefusalFailsTheLogin() throws Exception {
        // The server answers the login call with status 500, so the provider succeeds but the
        // login must still fail.
        server.failures.put("login", 500);
        MainActivity activity = launch(launchIntent()).get();
        activity.requestLogin("test", recorder());
        shadowOf(Looper.getMainLooper()).idle();
        clickLogin(activity, DialogInterface.BUTTON_POSITIVE);
        providerAnswers(activity, Activity.RESULT_OK, new Intent().putExtra("id_token", "google-id-2"));
        await("failure heard", () -> heard.contains("failed"));
        assertFalse(activity.loginManager.isLoggedIn());
        // A refused login must create no account on the server.
        assertTrue(server.accounts.isEmpty());
    }
}
