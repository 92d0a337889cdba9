// Stand-in for Firebase Messaging: the token is a random id made once per install and kept in preferences; fails before FirebaseApp.initializeApp.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Without a default FirebaseApp, the real getInstance already throws
        // IllegalStateException; this stub's getInstance succeeds, and getToken returns a task
        // failed with it.
        if (FirebaseApp.instance == null) {
            source.setException(new IllegalStateException("Default FirebaseApp is not initialized"));
            return source.getTask();
        }
        SharedPreferences prefs = FirebaseApp.instance.context.getSharedPreferences("fcm_settings", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        source.setResult(token);
        return source.getTask();
    }
}
