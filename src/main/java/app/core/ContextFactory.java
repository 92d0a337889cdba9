/*
 * Provider that returns the context copied from whichever AppModule built it. The context is read
 * once in the constructor, so get always returns that same object.
 */
package app.core;

import android.content.Context;

import dependency.Provider;

/**
 * Provides the application context of either component's module.
 */
public final class ContextFactory implements Provider {
    public final Context context;

    public ContextFactory(app.di.AppModule module) {
        this.context = module.context;
    }

    public ContextFactory(app.injection.AppModule module) {
        this.context = module.context;
    }

    @Override
    public final Object get() {
        return context;
    }
}
