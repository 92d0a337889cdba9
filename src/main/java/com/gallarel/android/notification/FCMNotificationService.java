package com.gallarel.android.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.gallarel.android.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import api.AuthClient;
import app.di.AppComponentOwner;
import app.notify.PushNotificationHandler;
import app.push.TokenCallback;
import app.store.OfferWallContext;
import app.store.PreferenceStore;
import config.AppConfig;
import logging.Logger;

/**
 * Receives pushes: the throttler decides, the handler shows. Messages arrive on FCM's worker thread, which suits
 * the handler's blocking icon download.
 */
public class FCMNotificationService extends FirebaseMessagingService {

    public OfferWallContext offerWallContext;
    public AuthClient authClient;
    public PreferenceStore preferenceStore;
    public PushNotificationHandler notificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        ((AppComponentOwner) getApplication()).getAppComponent().injectFcmService(this);
        // The throttler treats a missing channel as disabled, so the channel must exist before the first push.
        // An existing channel keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannel(
                    AppConfig.getInstance().getNotificationChannelId(), getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        JSONObject payload = new JSONObject(remoteMessage.getData());
        // FCM data values are strings, so the nested "data" object arrives as JSON text.
        try {
            String data = payload.optString("data", null);
            if (data != null) {
                payload.put("data", new JSONObject(data));
            }
        } catch (JSONException e) {
            Logger.log(e);
        }
        if (notificationHandler.throttler.shouldShow(this, preferenceStore, payload)) {
            notificationHandler.showNotification(payload);
        }
    }

    // A refreshed token goes to the server as the start-up token does.
    @Override
    public void onNewToken(String token) {
        authClient.submit(new TokenCallback.UploadTask(this, token));
    }
}
