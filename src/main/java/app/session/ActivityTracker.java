package app.session;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Counts the started activities of the app and remembers the last one started.
 */
public final class ActivityTracker {
    public final Application application;
    public int startedCount;
    public WeakReference<Activity> current;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    /**
     * True when this is the first started activity (the app comes to the foreground).
     */
    public final boolean onStarted(Activity activity) {
        current = new WeakReference<>(activity);
        return ++startedCount == 1;
    }

    /**
     * True when no started activity is left (the app goes to the background).
     */
    public final boolean onStopped(Activity activity) {
        if (startedCount == 0) {
            return false;
        }
        return --startedCount == 0;
    }
}
