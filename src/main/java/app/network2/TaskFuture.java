package app.network2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask whose get returns null when the waiting thread is interrupted.
 */
public final class TaskFuture<T> extends FutureTask<T> {

    public TaskFuture(Callable<T> callable) {
        super(callable);
    }

    public TaskFuture(Runnable runnable) {
        super(runnable, null);
    }

    @Override
    public T get() throws ExecutionException {
        try {
            return super.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
