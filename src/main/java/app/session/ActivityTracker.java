package app.session;

import android.app.Activity;
import android.app.Application;

/**
 * Counts the started activities of the app.
 */
public final class ActivityTracker {
    public final Application application;
    public int startedCount;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    /**
     * True when this is the first started activity (the app comes to the foreground).
     */
    public final boolean onStarted(Activity activity) {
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
