package app.core;

import android.content.Context;

import java.util.Objects;

import dependency.Provider;

/**
 * Provides the application context of either component's module.
 */
public final class ContextFactory implements Provider {
    public final Object module;

    public ContextFactory(app.di.AppModule module) {
        this.module = module;
    }

    public ContextFactory(app.injection.AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(module);
        Context context = module instanceof app.di.AppModule
                ? ((app.di.AppModule) module).context : ((app.injection.AppModule) module).context;
        return context;
    }
}
