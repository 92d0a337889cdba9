/*
 * Builds a new AdStore from the provided context on each get call, so every call yields a separate
 * instance. The module is only checked for being non-null, after the context has been drawn.
 */
package app.store;

import android.content.Context;

import java.util.Objects;

import app.di.AppModule;
import dependency.Provider;

/**
 * The AdStore factory of the app component.
 */
public final class AdStoreFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public AdStoreFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        Objects.requireNonNull(module);
        return new AdStore(context);
    }
}
