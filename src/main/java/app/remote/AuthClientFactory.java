/*
 * Provider that builds a new AuthClient on each get call. It asks for the executor and then the
 * AdContext, fails with NullPointerException if module is null, and wraps both in the client.
 */
package app.remote;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import api.AuthClient;
import app.di.AppModule;
import app.server.AdContext;
import dependency.Provider;

public final class AuthClientFactory implements Provider {
    public final AppModule module;
    public final Provider<ExecutorService> executorProvider;
    public final Provider<AdContext> adContextProvider;

    public AuthClientFactory(AppModule module, Provider<ExecutorService> executorProvider, Provider<AdContext> adContextProvider) {
        this.module = module;
        this.executorProvider = executorProvider;
        this.adContextProvider = adContextProvider;
    }

    @Override
    public final Object get() {
        ExecutorService executor = executorProvider.get();
        AdContext adContext = adContextProvider.get();
        Objects.requireNonNull(module);
        return new AuthClient(executor, adContext);
    }
}
