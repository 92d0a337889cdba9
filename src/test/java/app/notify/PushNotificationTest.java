/*
 * Tests push handling end to end. Each push is an intent delivered to whatever service the
 * manifest registers for the messaging event, and its data carries a title, body, large icon and
 * URL. A local HTTP server serves an 8x8 PNG as the large icon. Ids carry a per-instance nanoTime
 * prefix, so ids stored by other tests cannot collide. Checks read posted notifications from the
 * notification manager shadow and push events from the backend server.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.store.PreferenceStore;
import ml.treemaster.love.LauncherTestBase;

/** Job 20: pushes through the manifest's FCM service and opened-activity, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends LauncherTestBase {
    private HttpServer iconServer;
    private String icon;
    /**
     * Unique per test instance, so ids stored by earlier tests never look like repeats.
     */
    private final String run = Long.toString(System.nanoTime());

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes, so the downloaded icon decodes as an image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        iconServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        iconServer.createContext("/icon.png", exchange -> {
            // The length is known up front from the encoded bytes.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        iconServer.start();
        icon = "http://127.0.0.1:" + iconServer.getAddress().getPort() + "/icon.png";
    }

    @After
    public void tearDown() {
        iconServer.stop(0);
    }

    @Test
    public void pushIsShownAndClickRoutesIntoLauncherAndReportsEvent() throws Exception {
        // The push expires 600 s from now, so it is still shown.
        push("start_web_page", "n1", 0, System.currentTimeMillis() / 1000 + 600);
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Title n1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body n1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent inside the content PendingIntent shows where a tap leads.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FCMNotificationOpenedReceiver.class.getName(), click.getComponent().getClassName());
        // Creating the opened activity with that intent does what a tap does. It then starts the
        // main activity with the type and URL.
        Robolectric.buildActivity(FCMNotificationOpenedReceiver.class, click).create();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("ml.treemaster.love.ui.MainActivity", launched.getComponent().getClassName());
        assertEquals("start_web_page", launched.getStringExtra("type"));
        assertEquals("https://web.example/n1", launched.getStringExtra("url"));

        await("push event", () -> !server.received("push_event").isEmpty());
        JSONObject event = server.received("push_event").get(0);
        // The push_id is the one sent, with the run prefix.
        assertEquals("push-" + run + "n1", event.getString("push_id"));
        assertEquals("notification_click", event.getString("event_type"));
    }

    @Test
    public void expiredAndRepeatedPushesAreDropped() throws Exception {
        // A stopped_timestamp one second in the past drops the push.
        push("", "old", 0, System.currentTimeMillis() / 1000 - 1);
        // Passing 0 leaves out stopped_timestamp and the limit, so the push has no expiry and no
        // type limit.
        push("", "n2", 0, 0);
        // The same notification id a second time is not shown again.
        push("", "n2", 0, 0);
        assertEquals(1, notifications().size());
    }

    @Test
    public void typeLimitHoldsInsideOneMinute() throws Exception {
        // A limit of 2 per minute for select_tab, so the third push inside the minute is dropped.
        push("select_tab", "a", 2, 0);
        push("select_tab", "b", 2, 0);
        push("select_tab", "c", 2, 0);
        assertEquals(2, notifications().size());
        // After 61 s the minute has passed, so d is shown and the total becomes 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        push("select_tab", "d", 2, 0);
        assertEquals(3, notifications().size());
    }

    @Test
    public void idCacheKeepsNewestFifty() {
        PreferenceStore prefs = component.getPreferences();
        NotificationThrottler throttler = new NotificationThrottler();
        // 0 to 50 makes 51 ids, one more than the cache keeps.
        for (int i = 0; i <= 50; i++) {
            throttler.cacheNotificationId(prefs, run + i);
        }
        assertEquals(50, prefs.getString("notification_id_cache", "").split(",").length);
        // The oldest id, run+0, is evicted, while run+1 through run+50 remain.
        assertFalse(throttler.isNotificationCached(prefs, run + 0));
        assertTrue(throttler.isNotificationCached(prefs, run + 1));
        assertTrue(throttler.isNotificationCached(prefs, run + 50));
    }

    /** Delivers a push to the service the manifest registers for MESSAGING_EVENT and waits for it. */
    private void push(String type, String id, int limit, long stoppedSeconds) throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        // Takes the service class from the manifest, so the test follows whatever class is
        // registered there.
        ResolveInfo service = app.getPackageManager().queryIntentServices(intent, 0).get(0);
        intent.putExtra("push_id", "push-" + run + id).putExtra("type", type)
                .putExtra("notification_id", run + id)
                .putExtra("data", new JSONObject().put("title", "Title " + id).put("body", "Body " + id)
                        .put("large_icon", icon).put("url", "https://web.example/" + id).toString());
        if (limit > 0) {
            // Both values are sent as strings, as FCM data payloads carry them.
            intent.putExtra("max_count_in_1_minute", String.valueOf(limit));
        }
        if (stoppedSeconds > 0) {
            intent.putExtra("stopped_timestamp", String.valueOf(stoppedSeconds));
        }
        // create and then startCommand deliver the intent the way the system would.
        FirebaseMessagingService fcm = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(service.serviceInfo.name).asSubclass(android.app.Service.class), intent)
                .create().startCommand(0, 1).get();
        // Shutting the executor down and awaiting it waits for the push handling to finish before
        // the test checks notifications.
        fcm.executor.shutdown();
        assertTrue(fcm.executor.awaitTermination(20, TimeUnit.SECONDS));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
