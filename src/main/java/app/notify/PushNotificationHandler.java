/*
 * Turns push payloads into notifications and handles taps on them. showNotification reads title,
 * body and large_icon from the payload's nested data object, downloads the icon, and posts a
 * notification whose tap opens FCMNotificationOpenedReceiver with the whole payload in the data
 * extra. handleIntent parses a data extra, opens the app on a web page, a tab or its launch screen
 * according to type, then reports a notification_click event for push_id through EventTracker.
 * requestCode is shared state: it starts at a random int and advances once per posted
 * notification.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;

import config.AppConfig;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import logging.Logger;

import app.store.PreferenceStore;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotificationHandler {

    public final Context context;
    public final PreferenceStore preferences;
    public final NotificationThrottler throttler;
    public final EventTracker tracker;
    /**
     * This value serves as both the PendingIntent request code and the notification id. Distinct
     * codes keep each notification's PendingIntent and payload separate under FLAG_UPDATE_CURRENT.
     */
    public int requestCode;

    public PushNotificationHandler(@NonNull Context context,
                                   @NonNull PreferenceStore preferences, @NonNull EventTracker tracker) {
        this.context = context;
        this.throttler = new NotificationThrottler();
        this.preferences = preferences;
        this.tracker = tracker;
        requestCode = new Random().nextInt();
    }

    public void handleIntent(@NonNull Intent intent) {
        String data = intent.getStringExtra("data");
        // A missing or empty data extra ends handling without tracking a click.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            String type = json.optString("type");

            if ("start_web_page".equals(type)) {
                openWebPage(json, type);
            } else if ("select_tab".equals(type)) {
                openTabPage(json, type);
            } else {
                // Any other type, including none, just brings the app's launch activity forward.
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(AppConfig.getInstance().getPackageName());
                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance instead of stacking a new one.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } catch (JSONException e) {
            Logger.log(e);
        }

        try {
            // Parses data again to get push_id. A missing push_id or invalid JSON throws
            // JSONException, which is logged, and no event is sent.
            tracker.trackEvent(new JSONObject(data).getString("push_id"), "notification_click", data, null);
        } catch (JSONException e) {
            Logger.log(e);
        }
    }

    // "select_tab" -> 携带 tab 参数打开应用

    public void openTabPage(@NonNull JSONObject data, @NonNull String type) {
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(AppConfig.getInstance().getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // type is always set, while tab is set only when the nested data object has a non-empty
        // tab.
        launchIntent.putExtra("type", type);
        if (data.has("data")) {
            JSONObject child = data.optJSONObject("data");
            String value = null;
            if (child != null && child.has("tab")) {
                value = child.optString("tab");
            }
            if (!TextUtils.isEmpty(value)) {
                launchIntent.putExtra("tab", value);
            }
        }
        context.startActivity(launchIntent);
    }

    // "start_web_page" -> 携带 url 参数打开应用

    public void openWebPage(@NonNull JSONObject data, @NonNull String type) {
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(AppConfig.getInstance().getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same shape as openTabPage, with url in place of tab.
        launchIntent.putExtra("type", type);

        if (data.has("data")) {
            JSONObject child = data.optJSONObject("data");
            String value = null;
            if (child != null && child.has("url")) {
                value = child.optString("url");
            }
            if (!TextUtils.isEmpty(value)) {
                launchIntent.putExtra("url", value);
            }
        }
        context.startActivity(launchIntent);
    }

    public void showNotification(@NonNull JSONObject data) {
        String iconUrl = null;
        if (data.has("data")) {
            JSONObject child = data.optJSONObject("data");
            if (child != null && child.has("large_icon")) {
                iconUrl = child.optString("large_icon");
            }
        }

        String title = null;
        if (data.has("data")) {
            JSONObject child = data.optJSONObject("data");
            if (child != null && child.has("title")) {
                title = child.optString("title");
            }
        }

        String content = null;
        if (data.has("data")) {
            JSONObject child = data.optJSONObject("data");
            if (child != null && child.has("body")) {
                content = child.optString("body");
            }
        }

        // All three fields are required, so a payload missing any of them, or lacking the nested
        // object, posts nothing.
        if (iconUrl == null || title == null || content == null) {
            return;
        }

        Bitmap iconBitmap = null;
        // The icon is fetched synchronously on the calling thread, so this must run off the main
        // thread. Any failure, including NetworkOnMainThreadException, is logged and the
        // notification is skipped.
        try {
            URL url = new URL(iconUrl);
            URLConnection connection = url.openConnection();
            try (InputStream inputStream = connection.getInputStream()) {
                iconBitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Throwable t) {
            Logger.log(t);
        }

        // decodeStream returns null for undecodable data, which also skips the notification.
        if (iconBitmap == null) {
            return;
        }

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(
                context, AppConfig.getInstance().getNotificationChannelId()
        );

        notifyBuilder.setSmallIcon(AppConfig.getInstance().commonConfig.getNotificationIcon());
        notifyBuilder.setColor(ContextCompat.getColor(context, AppConfig.getInstance().commonConfig.getNotificationColor()));
        notifyBuilder.setAutoCancel(true);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notifyBuilder.setSound(sound);
        notifyBuilder.setLargeIcon(iconBitmap);
        notifyBuilder.setContentTitle(title);
        notifyBuilder.setContentText(content);

        Intent intent = new Intent(context, FCMNotificationOpenedReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole payload travels in the data extra, the same key handleIntent reads.
        intent.putExtra("data", data.toString());

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and apps targeting Android 12 or later must set a
        // mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                requestCode, intent, flags);

        notifyBuilder.setContentIntent(pendingIntent);

        Notification notification = notifyBuilder.build();
        NotificationManagerCompat nmw = NotificationManagerCompat.from(context);
        // Post-increment means this notification uses the same code as its PendingIntent, and the
        // next one gets a new id, so it does not replace this one. Overflow wraps around.
        nmw.notify(requestCode++, notification);
    }


}
