/*
 * Holds final references to a Context and an enabled flag, passed to each factory that
 * AppComponent builds.
 */
package app.injection;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AppModule {
    public final Context context;
    public final boolean enabled;

    public AppModule(@NonNull Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }
}
