package app.injection;

import ads.state.AdState;

import app.cache.CacheManager;

import com.gallarel.android.ui.session.SessionManager;

import dependency.Provider;

import java.util.Objects;

import login.LoginManager;

import request.AdRequestParams;

import session.SessionViewModel;

import settings.SettingsStore;

/**
 * Builds a SessionViewModel on each get() call.
 */
public final class SessionViewModelFactory implements Provider {
    public final AppModule module;
    public final Provider<SettingsStore> sessionsProvider;
    public final Provider<CacheManager> preferencesProvider;
    public final Provider<AdRequestParams> dispatcherProvider;
    public final Provider<AdState> storeProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<LoginManager> settingsProvider;

    /**
     * Keep the provider parameters in this order. AppComponent passes them by position, and
     * several share supertypes in name only.
     */
    public SessionViewModelFactory(AppModule module, Provider<SettingsStore> sessionsProvider, Provider<CacheManager> preferencesProvider,
            Provider<AdRequestParams> dispatcherProvider, Provider<AdState> storeProvider,
            Provider<SessionManager> sessionManagerProvider, Provider<LoginManager> settingsProvider) {
        this.module = module;
        this.sessionsProvider = sessionsProvider;
        this.preferencesProvider = preferencesProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storeProvider = storeProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        AppModule module = this.module;
        SettingsStore settingsStore = sessionsProvider.get();
        CacheManager cacheManager = preferencesProvider.get();
        AdRequestParams requestParams = dispatcherProvider.get();
        AdState adState = storeProvider.get();
        SessionManager sessionManager = sessionManagerProvider.get();
        LoginManager loginManager = settingsProvider.get();
        Objects.requireNonNull(module);
        // The argument order must match the SessionViewModel constructor: settings store, cache
        // manager, request params, ad state, session manager, login manager.
        return new SessionViewModel(settingsStore, cacheManager, requestParams, adState, sessionManager, loginManager);
    }
}
