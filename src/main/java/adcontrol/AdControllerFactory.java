/*
 * Builds a new AdController each time get is called. It pulls the offer wall context, auth client
 * and request params from their providers, and it takes the debug flag from the module's enabled
 * field.
 */
package adcontrol;

import java.util.Objects;

import api.AuthClient;
import app.injection.AppModule;
import app.store.OfferWallContext;
import dependency.Provider;
import network.NetworkClient;
import request.AdRequestParams;

public final class AdControllerFactory implements Provider {
    public final AppModule module;
    public final Provider<OfferWallContext> offerWallContextProvider;
    public final Provider<AuthClient> authClientProvider;
    public final Provider<NetworkClient> networkClientProvider;
    public final Provider<AdRequestParams> requestParamsProvider;

    public AdControllerFactory(AppModule module, Provider<OfferWallContext> offerWallContextProvider,
            Provider<AuthClient> authClientProvider, Provider<NetworkClient> networkClientProvider,
            Provider<AdRequestParams> requestParamsProvider) {
        this.module = module;
        this.offerWallContextProvider = offerWallContextProvider;
        this.authClientProvider = authClientProvider;
        this.networkClientProvider = networkClientProvider;
        this.requestParamsProvider = requestParamsProvider;
    }

    @Override
    public final Object get() {
        // The providers are called first, in this order, so they still run even when the null
        // check on the module fails afterwards.
        OfferWallContext offerWallContext = offerWallContextProvider.get();
        AuthClient authClient = authClientProvider.get();
        AdRequestParams requestParams = requestParamsProvider.get();
        // A missing module fails here with NullPointerException before any controller is created.
        Objects.requireNonNull(module);
        // The module's enabled flag becomes the controller's debug flag.
        return new AdController(offerWallContext, authClient, requestParams, module.enabled);
    }
}
