/*
 * ExecutorService that posts every task to a Handler on the main looper. The submit and invokeAll
 * methods of AbstractExecutorService wrap their tasks and end in execute. Shutdown is only a
 * volatile flag, and the termination methods simply report that flag.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread by posting them to its looper. After shutdown new tasks are rejected.
 */
public class MainThreadExecutor extends AbstractExecutorService {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean shutdown;

    @Override
    public void execute(@NonNull Runnable command) {
        // handler.post returns false when the main looper is quitting, and that case is reported
        // as a rejection too.
        if (shutdown || !handler.post(command)) {
            throw new RejectedExecutionException("Main thread executor is shut down");
        }
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        shutdown = true;
        // Drops every runnable still pending on this handler, yet returns an empty list rather
        // than the removed tasks.
        handler.removeCallbacksAndMessages(null);
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isTerminated() {
        // Reports the executor as terminated as soon as the flag is set, even while posted tasks
        // may still be queued.
        return shutdown;
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) {
        // Returns at once without waiting; timeout and unit are ignored.
        return shutdown;
    }
}
