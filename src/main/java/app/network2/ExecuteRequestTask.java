/*
 * Turns a TaskFuture's outcome into a delivery runnable, then chooses the thread for that delivery
 * through the runner's executor for the target type.
 */
package app.network2;

import io.adjoe.core.net.ExecutorType;

/**
 * Runs a request's future on the current thread, then hands its result or error to the callback, directly when
 * both executor types match, else on the target type's executor.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ExecuteRequestTask implements Runnable {
    public final TaskRunner runner;
    public final TaskFuture future;
    public final ExecutorType executorType;
    public final ExecutorType targetExec;
    public final TypeReference resultType;
    public final ResultCallback callback;

    public ExecuteRequestTask(TaskRunner runner, TaskFuture future, ExecutorType executorType,
                              ExecutorType targetExec, TypeReference resultType, ResultCallback callback) {
        this.runner = runner;
        this.future = future;
        this.executorType = executorType;
        this.targetExec = targetExec;
        this.resultType = resultType;
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable delivery;
        try {
            // Runs the future synchronously, so get returns without blocking. An exception thrown
            // by the callable surfaces from get as an ExecutionException and lands in the catch.
            future.run();
            final Object result = future.get();
            delivery = new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            };
        } catch (final Exception e) {
            // The exception is captured inside the delivery so that onError receives it on the
            // target thread.
            delivery = new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            };
        }
        // A null callback still lets the future run; only the delivery is skipped.
        if (callback == null) {
            return;
        }
        // Enum values are compared by identity. When both types match, the delivery runs inline
        // without a second hop.
        if (executorType == targetExec) {
            delivery.run();
        } else {
            // Otherwise the delivery is queued on the executor that TaskRunner returns for
            // targetExec.
            runner.executorFor(targetExec).execute(delivery);
        }
    }
}
