/*
 * Provider that builds a new AdState from the AppModule's enabled flag on each get call. A null
 * module fails at once with NullPointerException.
 */
package state;

import java.util.Objects;

import ads.state.AdState;
import app.injection.AppModule;
import dependency.Provider;

public final class AdStateFactory implements Provider {
    public final AppModule module;

    public AdStateFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(module);
        return new AdState(module.enabled);
    }
}
