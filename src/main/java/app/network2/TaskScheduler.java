package app.network2;

import app.network.MainThreadExecutor;

/**
 * Runs tasks on the main thread by posting them to its looper. After shutdown new tasks are rejected.
 */
public final class TaskScheduler extends MainThreadExecutor {
}
