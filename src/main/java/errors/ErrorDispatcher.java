package errors;

import app.network.ResponseCallback;
import app.network.TaskCallback;

/**
 * Hands a task's error to its callback on the executor it is queued on.
 */
public final class ErrorDispatcher implements Runnable {
    public final TaskCallback callback;
    public final Exception exception;

    public ErrorDispatcher(TaskCallback callback, Exception exception, int id) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        ((ResponseCallback) callback).onError(exception);
    }
}
