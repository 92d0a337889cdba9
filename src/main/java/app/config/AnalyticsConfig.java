package app.config;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * What the screens show and the schemes they answer: the launcher's deep-link scheme
 * (<deepLinkScheme>://web/<path>), the page bridge's scheme (<scheme>://<action>), the toolbar
 * logo and title.
 */
public final class AnalyticsConfig {
    public final String deepLinkScheme;
    public final String scheme;
    @DrawableRes
    public final int logo;
    @StringRes
    public final int title;

    public AnalyticsConfig(String deepLinkScheme, String scheme, int logo, int title) {
        this.deepLinkScheme = deepLinkScheme;
        this.scheme = scheme;
        this.logo = logo;
        this.title = title;
    }

    public String getDeepLinkScheme() {
        return deepLinkScheme;
    }

    public String getScheme() {
        return scheme;
    }

    public int getLogo() {
        return logo;
    }

    public int getTitle() {
        return title;
    }
}
