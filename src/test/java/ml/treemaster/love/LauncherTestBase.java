package ml.treemaster.love;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import app.di.AppComponent;
import events.EventBus;
import ml.treemaster.love.ui.MainActivity;
import server.BackendServer;

/** The app from the manifest, pointed at the server stand-in on loopback. */
public abstract class LauncherTestBase {
    protected BackendServer server;
    protected App app;
    protected AppComponent component;

    @Before
    public void startServer() throws Exception {
        server = newServer().start();
        app = (App) RuntimeEnvironment.getApplication();
        component = app.getAppComponent();
        component.getAdStore().putString("custom_server_api", server.getAddress());
        component.getAdStore().setServerEnvironment("custom");
    }

    /** The server stand-in, serving stubs/server/ad_configs.json unless a test class serves its own. */
    protected BackendServer newServer() throws Exception {
        return new BackendServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Each test's App subscribes anew; the bus is process-wide.
        EventBus.dispatcher = new EventBus.Dispatcher();
    }

    /** Signs an account in on the server and in the app's stores. */
    protected long signIn() {
        long id = 7L;
        server.profiles.put(id, new org.json.JSONObject());
        server.tokens.put("token-7", id);
        component.getAdStore().setToken("token-7");
        component.getStorage().setAccountId(id);
        return id;
    }

    /** The url of the next activity the launcher started, or null. */
    protected String startedUrl(android.app.Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getStringExtra("url");
    }

    protected Intent launchIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Presses a button of the launcher's sign-in dialog. */
    protected static void clickLogin(MainActivity activity, int which) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The provider's sign-in screen answers with the given result. */
    protected static void providerAnswers(MainActivity activity, int resultCode, Intent data) {
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, resultCode, data);
    }

    /** Runs the main looper (results are delivered there) until the condition holds, for five seconds at most. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.call());
    }
}
