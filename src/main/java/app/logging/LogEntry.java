package app.logging;

/**
 * One entry handed to an app.logging.Logger.
 */
public final class LogEntry {
}
