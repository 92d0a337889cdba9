package app.network;

import java.util.concurrent.ExecutorService;
import io.adjoe.protection.core.ExecutorType;

/**
 * Hands out one shared instance that maps a mode to an executor in ExecutorPools.
 */
public final class ExecutorProvider {
    public static volatile ExecutorProvider instance;

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }
        return instance;
    }
    public final ExecutorPools pools;

    public ExecutorProvider() {
        pools = new ExecutorPools();
    }

    public final ExecutorService getExecutor(ExecutorType mode) {
        ExecutorService executorService;
        // Routing follows the declaration order of ExecutorType. Ordinal 0 is io, 2 is main, and 1 or any
        // later ordinal is disk, so reordering its constants changes the thread used.
        switch (mode.ordinal()) {
            case 0:
                executorService = ExecutorPools.ioExecutor;
                break;
            case 2:
                executorService = ExecutorPools.mainExecutor;
                break;
            default:
                executorService = ExecutorPools.diskExecutor;
                break;
        }
        return executorService;
    }
}
