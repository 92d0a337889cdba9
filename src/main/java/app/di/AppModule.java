/*
 * Carries the Android context and the debug flag; AppComponentImpl passes this one instance to
 * each factory it creates.
 */
package app.di;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AppModule {

    public final Context context;
    public final boolean debuggable;

    public AppModule(@NonNull Context context, boolean debuggable) {
        this.context = context;
        this.debuggable = debuggable;
    }
}
