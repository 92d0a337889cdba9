/*
 * Moves the start of an offer wall from the background key fetch onto the main thread. Each post
 * queues a task on a main-looper Handler, and that task starts the wall only if the activity is
 * still reachable.
 */
package adcontrol;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.gallarel.android.models.OfferWallKey;

import java.lang.ref.WeakReference;

import base.BaseOfferWall;

/**
 * Starts each offer wall with its key on the main thread, while the launcher activity is alive.
 */
public final class AdActivityCallback {
    public final AdController controller;
    /**
     * The reference is weak, so a post still waiting in the queue does not keep a finished
     * activity in memory.
     */
    public final WeakReference<Activity> activityRef;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdActivityCallback(@NonNull AdController controller, @NonNull Activity activity) {
        this.controller = controller;
        this.activityRef = new WeakReference<>(activity);
    }

    public final void post(@NonNull final BaseOfferWall wall, @NonNull final OfferWallKey key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                // If the activity has been collected or destroyed, the start is dropped silently
                // and the wall gets no key from this post.
                if (activity != null && !activity.isDestroyed()) {
                    wall.initialize(activity, key);
                }
            }
        });
    }
}
