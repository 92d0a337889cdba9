package app.network2;

import java.util.concurrent.Callable;

import app.network.SafeFutureTask;

/**
 * A FutureTask whose get returns null when the waiting thread is interrupted.
 */
public final class TaskFuture<T> extends SafeFutureTask<T> {

    public TaskFuture(Callable<T> callable) {
        super(callable);
    }

    public TaskFuture(Runnable runnable) {
        super(runnable);
    }
}
