package app.network2;

import io.adjoe.core.net.ExecutorType;

import java.util.concurrent.ExecutorService;

/**
 * Centralized task runner that hands tasks to the shared {@link ThreadPools}.
 *
 * <p>
 * Each task is executed on the {@link ExecutorService} that matches its {@link ExecutorType type}.
 * </p>
 *
 * @see TaskFuture
 * @see ExecutorType
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TaskRunner {

    public static volatile TaskRunner instance;
    // ThreadPools fields are static, so every runner reaches the same executors.
    public final ThreadPools pools = new ThreadPools();

    // Creates the runner lazily on first call.
    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    /**
     * Maps a given {@link ExecutorType} to its corresponding {@link ExecutorService} instance.
     */
    public final ExecutorService executorFor(ExecutorType type) {
        // The first executor type runs on the I/O pool, the third on the scheduler,
        // every other type on the single disk executor.
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                return pools.diskExecutor;
            }
            return pools.scheduler;
        }
        return pools.ioExecutor;
    }

    /**
     * Submits a runnable for asynchronous execution.
     */
    public final TaskFuture<?> submit2(ExecutorType executorType, Runnable runnable) {
        // The executor runs the wrapper, so the returned future is the handle for this runnable.
        TaskFuture<?> future = new TaskFuture<>(runnable);
        // Types other than the first and third all land on the single disk thread.
        ExecutorService service = executorFor(executorType);
        service.submit(future);
        return future;
    }

}
