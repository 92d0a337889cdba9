package api;

import java.util.concurrent.ExecutorService;

import app.server.AdContext;

/**
 * Runs server tasks on its executor and hands each one the AdContext.
 */
public final class AuthClient {

    public final ExecutorService executor;
    public final AdContext adContext;

    public AuthClient(ExecutorService executor, AdContext adContext) {
        this.executor = executor;
        this.adContext = adContext;
    }

    public final void submit(BaseTask<?> task) {
        task.executeOnExecutor(executor, adContext);
    }
}
