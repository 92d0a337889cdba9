package app.network;

/**
 * Receives the result of a task run by TaskRunnable.
 */
public interface TaskCallback<T> {
    void onResult(Object value);
}
