package app.network2;

/**
 * Generic callback used to asynchronously return a value or error from a background task.
 *
 * @param <T> The type of the result returned on successful completion.
 */
public interface ResultCallback<T> {

    /**
     * Called when the operation completes successfully.
     *
     * @param result The result of the operation.
     */
    void onSuccess(T result);


    /**
     * Called when the operation fails with an exception.
     *
     * @param e The exception that occurred during the task.
     */
    void onError(Exception e);
}
