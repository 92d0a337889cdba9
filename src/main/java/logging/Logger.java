package logging;

import android.util.Log;

/**
 * Records errors the app catches and carries on from (non-fatals) in the log.
 */
public final class Logger {

    public static void log(Throwable throwable) {
        Log.e("Logger", "non-fatal", throwable);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }
}
