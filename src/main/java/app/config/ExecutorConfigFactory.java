/*
 * Provider that builds a new ExecutorConfig on each get call. It first asks adContextProvider for
 * the AdContext, then fails with NullPointerException if module is null, and only then constructs
 * the config.
 */
package app.config;

import java.util.Objects;

import app.di.AppModule;
import app.server.AdContext;
import app.server.ExecutorConfig;
import dependency.Provider;

public final class ExecutorConfigFactory implements Provider {
    public final AppModule module;
    public final Provider<AdContext> adContextProvider;
    public final int id;

    public ExecutorConfigFactory(AppModule module, Provider<AdContext> adContextProvider, int id) {
        this.module = module;
        this.adContextProvider = adContextProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        AdContext adContext = adContextProvider.get();
        Objects.requireNonNull(module);
        return new ExecutorConfig(adContext);
    }
}
