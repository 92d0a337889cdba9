/*
 * Static singleton holding a settable Context, null until assigned, with lint's static-leak
 * warning suppressed.
 */
package app.omid;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    public AppContextHolder() {
        context = null;
    }

    @SuppressLint("StaticFieldLeak")
    public static AppContextHolder instance = new AppContextHolder();

    public Context context;
}
