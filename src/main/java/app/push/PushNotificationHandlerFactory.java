/*
 * Provider that builds a new PushNotificationHandler on each get call from three providers: the
 * context, the preference store and the event tracker. All three are asked, in that order, before
 * module is null-checked. A null module therefore throws NullPointerException only after those
 * providers have run.
 */
package app.push;

import android.content.Context;

import java.util.Objects;

import app.di.AppModule;
import app.notify.EventTracker;
import app.notify.PushNotificationHandler;
import app.store.PreferenceStore;
import dependency.Provider;

public final class PushNotificationHandlerFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<PreferenceStore> preferenceStoreProvider;
    public final Provider<EventTracker> eventTrackerProvider;
    public final int id;

    public PushNotificationHandlerFactory(AppModule module, Provider<Context> contextProvider,
            Provider<PreferenceStore> preferenceStoreProvider, Provider<EventTracker> eventTrackerProvider, int id) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.id = id;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        PreferenceStore preferences = preferenceStoreProvider.get();
        EventTracker tracker = eventTrackerProvider.get();
        Objects.requireNonNull(module);
        // The arguments are passed in the same order they were fetched: context, preferences,
        // tracker.
        return new PushNotificationHandler(context, preferences, tracker);
    }
}
