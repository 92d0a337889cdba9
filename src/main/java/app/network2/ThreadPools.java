package app.network2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Centralized thread pool manager for the SDK.
 *
 * <p>
 * This class provides shared {@link ExecutorService} instances for background tasks.
 * <p>
 * <b>Thread Pools Overview:</b>
 * <ul>
 *   <li><b>ioExecutor</b> – A fixed thread pool with size equal to {@link Runtime#availableProcessors()},
 *       intended for general short-lived background operations.</li>
 *   <li><b>scheduler</b> – A shared {@link TaskScheduler} instance.</li>
 *   <li><b>diskExecutor</b> – A single-threaded executor for sequential disk operations.</li>
 * </ul>
 */
public final class ThreadPools {

    /**
     * General-purpose executor for short-lived tasks.
     */
    public static final ExecutorService ioExecutor;

    /**
     * Single-threaded executor for disk-related operations.
     */
    public static final ExecutorService diskExecutor;

    /**
     * Shared scheduler instance.
     */
    public static final TaskScheduler scheduler;

    static {
        // One thread per reported core for the io pool, e.g. 8 threads on an 8-core device.
        int numCores = Runtime.getRuntime().availableProcessors();

        // Threads are named "io-th-1", "io-th-2" and so on.
        ioExecutor = Executors.newFixedThreadPool(
                numCores,
                new NamedThreadFactory("io")
        );

        // One thread, so disk tasks run one at a time in submission order.
        diskExecutor = Executors.newSingleThreadExecutor(
                new NamedThreadFactory("diskIO")
        );

        // Created but not kept.
        Executors.newScheduledThreadPool(
                numCores,
                new NamedThreadFactory("scheduled")
        );

        scheduler = new TaskScheduler();
    }
}
