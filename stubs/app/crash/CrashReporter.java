// Stand-in for Firebase Crashlytics (the app reaches it under this name): keeps the user id that
// crash reports would carry; nothing is sent anywhere.
package app.crash;

public final class CrashReporter {
    private static CrashReporter instance;
    public String userId;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
