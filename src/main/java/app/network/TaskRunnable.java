package app.network;


import dispatch.ResultDispatcher;

import errors.ErrorDispatcher;
import io.adjoe.protection.core.ExecutorType;

/**
 * Runs a task and delivers its result or error to the callback.
 */
public final class TaskRunnable implements Runnable {

    public final ExecutorProvider provider;

    public final SafeFutureTask task;

    public final ExecutorType taskMode;

    public final ExecutorType callbackMode;

    public final TaskCallback callback;

    public TaskRunnable(
            ExecutorProvider provider,
            SafeFutureTask task,
            ExecutorType taskMode,
            ExecutorType callbackMode,
            TaskCallback callback
    ) {
        this.provider = provider;
        this.task = task;
        this.taskMode = taskMode;
        this.callbackMode = callbackMode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The task runs on the calling thread, so get() returns at once, or returns null if this
        // thread was interrupted.
        try {
            task.run();
            // A task that threw surfaces here as ExecutionException and is handled by the catch
            // below.
            Object result = task.get();
            // A null callback drops both the result and any error.
            if (callback != null) {
                // When both modes match, callback must be a ResponseCallback. The result is
                // handled directly here, otherwise a ResultDispatcher is queued on the callbackMode
                // executor.
                if (taskMode == callbackMode) {
                    ((ResponseCallback) callback).onResult(result);
                } else
                provider
                        .getExecutor(callbackMode)
                        .execute(new ResultDispatcher(callback, result, 3));
            }
        } catch (Exception exception) {
            if (callback != null) {
                // When the modes match, the error is handled directly here.
                if (taskMode == callbackMode) {
                    ((ResponseCallback) callback).onError(exception);
                } else
                provider
                        .getExecutor(callbackMode)
                        .execute(new ErrorDispatcher(callback, exception, 3));
            }
        }
    }
}
