// Stand-in for Firebase core (FirebaseApp): keeps one default app per process; no Google services here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp instance;

    public final Context context;

    FirebaseApp(Context context) {
        this.context = context;
    }

    // One app per process; a new Application (as each Robolectric test makes) replaces it.
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseApp(app);
        }
        return instance;
    }
}
