package errors;

import app.network.ResponseCallback;
import app.network.ResponseListener;
import app.network.TaskCallback;

import io.adjoe.protection.g_2$a;

/**
 * Hands a task's error to the listener's callback on the executor it is queued on, as TaskRunnable does when the
 * modes match.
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
        ResponseListener listener = ((ResponseCallback) callback).listener;
        if (listener != null) {
            io.adjoe.protection.g_2.b_2 resultCallback = ((g_2$a) listener).val$a;
            if (resultCallback != null) {
                resultCallback.b(exception);
            }
        }
    }
}
