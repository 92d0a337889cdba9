package dispatch;

import app.network.TaskCallback;

/**
 * Hands a task's result to its callback on the executor it is queued on.
 */
public final class ResultDispatcher implements Runnable {
    public final TaskCallback callback;
    public final Object result;

    public ResultDispatcher(TaskCallback callback, Object result, int id) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
