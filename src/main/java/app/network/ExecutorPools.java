/*
 * Builds the shared executors once, when the class is first loaded: an io pool sized to the
 * processor count, a single disk thread and a main-thread executor, which ExecutorProvider picks
 * from by ExecutorType.
 */
package app.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the shared executors.
 */
public final class ExecutorPools {
    public static final ExecutorService ioExecutor;

    public static final ExecutorService diskExecutor;

    public static final MainThreadExecutor mainExecutor;

    static {
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        ioExecutor = Executors.newFixedThreadPool(cpuCount, new NamedThreadFactory("io"));
        diskExecutor =
                Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO"));
        Executors.newScheduledThreadPool(
                cpuCount, new NamedThreadFactory("scheduled"));
        mainExecutor = new MainThreadExecutor();
    }
}
