/*
 * Declares the logging contract: level-specific methods that take a file name, message and
 * throwable; key-value setters for tags, properties, attributes and context; a flush; and access
 * to an ad flow tracker.
 */
package app.network2;

import androidx.annotation.NonNull;

import io.adjoe.core.net.LogCategory;

/**
 * Interface for centralized logging across SDK modules.
 */
public interface Logger {

    void logError(String filename, String message, Throwable e);

    void logWarning(String filename, String message, Throwable e);

    void logInfo(String message);

    void setTag(@NonNull String key, @NonNull String value);

    void logDebug(String filename, String message, Throwable e);

    void flush();

    void setProperty(@NonNull String key, @NonNull String value);

    void addAttribute(@NonNull String key, @NonNull String value);

    void addContext(@NonNull String key, @NonNull String value);

    void logException(String message, Throwable e);

    /**
     * Params stores every value as a string, so values arrive already converted, and a null shows
     * up as the text "null".
     */
    @NonNull Logger withParams(Params params);

    /**
     * @return the ad flow tracker.
     */
    @NonNull AdFlowTracker getTracker();

    /**
     * Logs an error together with its category.
     */
    void logCategorized(String filename, String message, Throwable e, LogCategory category);
}
