package app.logging;

import android.util.Log;

/**
 * Discards every entry; log only queries one tag's loggability.
 */
public final class CrashlyticsLogger implements Logger {
	@Override
	public final void log(LogEntry entry) {
		// The result is not used; entries are not forwarded anywhere.
		Log.isLoggable("FirebaseCrashlytics", 3);
	}
}
