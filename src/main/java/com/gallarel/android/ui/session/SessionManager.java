/*
 * Turns activity lifecycle callbacks into app-level open and close events: only started and
 * stopped act, and ActivityTracker decides whether each crosses the foreground boundary.
 * activityTracker is a public field and must be assigned before these callbacks are registered, or
 * the first start throws NullPointerException.
 */
package com.gallarel.android.ui.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.ActivityTracker;
import events.EventBus;

/**
 * Watches the activities: the first one started sends "on_app_open", the last one stopped
 * "on_app_close".
 */
public final class SessionManager implements Application.ActivityLifecycleCallbacks {
    public ActivityTracker activityTracker;

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // The tracker's return value alone decides; this class keeps no count of started
        // activities itself.
        if (activityTracker.onStarted(activity)) {
            EventBus.send("on_app_open");
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Likewise, "on_app_close" goes out only when the tracker reports that this stop ends the
        // visible session.
        if (activityTracker.onStopped(activity)) {
            EventBus.send("on_app_close");
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
    }
}
