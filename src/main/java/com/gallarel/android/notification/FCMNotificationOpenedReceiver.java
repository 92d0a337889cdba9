package com.gallarel.android.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.di.AppComponentOwner;
import app.notify.PushNotificationHandler;

/**
 * Started when a push notification is tapped (an Activity, as PendingIntent.getActivity needs): hands the push to
 * the handler, which opens the app and reports the click, then closes without showing anything.
 */
public class FCMNotificationOpenedReceiver extends Activity {

    public PushNotificationHandler notificationHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppComponentOwner) getApplication()).getAppComponent().injectOpenedReceiver(this);
        notificationHandler.handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notificationHandler.handleIntent(intent);
        finish();
    }
}
