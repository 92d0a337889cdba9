/*
 * Builds a new AdRepository from the supplied Context on each get. The module is only checked for
 * null, and that check runs after the context provider has been called.
 */
package api;

import android.content.Context;

import java.util.Objects;

import app.injection.AppModule;
import dependency.Provider;
import repository.AdRepository;

public final class AdRepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public AdRepositoryFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        Objects.requireNonNull(module);
        return new AdRepository(context);
    }
}
