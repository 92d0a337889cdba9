package app.server;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Where fire-and-forget tasks run, and the parameters they are run with (the AdContext).
 */
public final class ExecutorConfig {

    public final Executor executor;
    public final Object[] params;

    public ExecutorConfig(AdContext adContext) {
        this.executor = AsyncTask.THREAD_POOL_EXECUTOR;
        this.params = new Object[]{adContext};
    }
}
