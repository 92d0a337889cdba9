/*
 * Supplies the pieces BaseApplication asks its subclass for: the sign-in business, offer wall
 * providers, a settings store wrapping the ad network initializers, the common config, the
 * analytics config and the ad keys. initDependencies stores this application in the shared context
 * holder. Every factory method returns a newly built object on each call.
 */
package ml.treemaster.love;

import androidx.annotation.NonNull;

import com.gallarel.android.R;
import com.gallarel.android.models.CommonConfig;

import java.util.ArrayList;
import java.util.List;

import ad.AdConfig;
import ad.adcolony.AdColonyInitializer;
import ad.pangle.PangleInitializer;
import ad.unity.UnityAdsInitializer;
import ads.listeners.AdLifecycleListener;
import ads.listeners.SettingsStore;
import ads.networks.DefaultSettingsStore;
import ads.providers.OfferWallProviders;
import app.base.BaseApplication;
import app.config.AnalyticsConfig;
import app.omid.AppContextHolder;
import login.SignInBusiness;
import signin.DialogSignInBusiness;

/**
 * The app: its identity, addresses, schemes and the parts BaseApplication leaves to it.
 */
public final class App extends BaseApplication {

    @NonNull
    @Override
    public SignInBusiness createAnalyticsStore() {
        // Returns a DialogSignInBusiness built with this application as its argument.
        return new DialogSignInBusiness(this);
    }

    @NonNull
    @Override
    public OfferWallProviders createLifecycleListeners() {
        return new OfferWallProviders();
    }

    @NonNull
    @Override
    public SettingsStore createAdsManager() {
        // The initializers go into the list in this order: Unity Ads, Pangle, AdColony.
        List<AdLifecycleListener> listeners = new ArrayList<>();
        listeners.add(new UnityAdsInitializer());
        listeners.add(new PangleInitializer());
        listeners.add(new AdColonyInitializer());
        return new DefaultSettingsStore(listeners);
    }

    @Override
    public void initDependencies() {
        // Sets the holder's context to the application object itself, so later readers get a
        // context tied to the process rather than to a screen.
        AppContextHolder.instance.context = this;
    }

    @NonNull
    @Override
    public CommonConfig createCommonConfig() {
        // Release and staging addresses are set side by side for both the server and the web.
        // Which one is used is decided by whoever reads the config.
        CommonConfig config = new CommonConfig();
        config.packageName = "com.gallarel.android";
        config.appId = "gallarel";
        config.processName = "com.gallarel.android";
        config.notificationChannelId = "gallarel_notification";
        config.notificationIcon = R.drawable.ic_launcher;
        config.notificationColor = R.color.color_primary;
        config.adjustAppToken = "gallarel_adjust";
        config.adjustProcessName = "com.gallarel.android";
        config.appsFlyerDevKey = "gallarel_appsflyer";
        config.serverUrl = "https://api.gallarel.example";
        config.stagingServerUrl = "https://api-staging.gallarel.example";
        config.webUrl = "https://web.gallarel.example";
        config.stagingWebUrl = "https://web-staging.gallarel.example";
        return config;
    }

    @NonNull
    @Override
    public AnalyticsConfig createAnalyticsConfig() {
        // The two strings and two resource ids are passed by position, so their roles follow
        // AnalyticsConfig's constructor order.
        return new AnalyticsConfig("gallarel", "gallareljs", R.drawable.ic_launcher, R.string.app_name);
    }

    @NonNull
    @Override
    public AdConfig createUserSettings() {
        // The keys follow the same network order as the initializers in createAdsManager: Unity,
        // Pangle, AdColony.
        return new AdConfig("gallarel_unity", "gallarel_pangle", "gallarel_adcolony");
    }
}
