/*
 * Callbacks that receive a Context, with a flag for the first start, or an Activity.
 */
package ads.listeners;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface AdLifecycleListener {
    void onContextReady(@NonNull Context context, boolean firstStart);

    void onActivityReady(@NonNull Activity activity);
}
