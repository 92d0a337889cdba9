package app.logging;

/**
 * Takes log entries (CrashlyticsLogger).
 */
public interface Logger {
    void log(LogEntry entry);
}
