/*
 * TaskRunnable runs the task and then calls get on the same thread, so the result is already set
 * by then; failures inside the task still surface as ExecutionException, and a timed get can still
 * throw TimeoutException.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A FutureTask whose get methods return null when the waiting thread is interrupted.
 */
public class SafeFutureTask<T> extends FutureTask<T> {
    private final AtomicBoolean referenceCheck = new AtomicBoolean(false);

    public SafeFutureTask(Callable<T> callable) {
        super(callable);
    }

    public SafeFutureTask(Runnable runnable) {
        super(runnable, /* result */null);
    }

    @Override
    public final T get() throws ExecutionException {
        T result = null;
        try {
            result = super.get();
        } catch (InterruptedException e) {
            final Thread innerThread = Thread.currentThread();
            innerThread.getName();
            // Restores the interrupt flag that the wait cleared, so code higher up can still see
            // the interruption.
            innerThread.interrupt();
        }
        // A null return can mean either an interrupted wait or a task that produced null.
        return result;
    }

    @Override
    public final T get(long timeout, @NonNull TimeUnit unit) throws ExecutionException, TimeoutException {

        T result = null;
        try {
            result = super.get(timeout, unit);
        } catch (InterruptedException e) {
            final Thread thread = Thread.currentThread();
            thread.getName();
            thread.interrupt();
        }
        return result;
    }

    @Override
    public final void done() {
    }
}
