// Stand-in for AdColony's controller: its ad registry holds the live interstitials by ad id.
package com.adcolony.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdColonyController {

    public static final AdColonyController instance = new AdColonyController();

    public final AdRegistry registry = new AdRegistry();

    public static AdColonyController get() {
        return instance;
    }

    public AdRegistry getAdRegistry() {
        return registry;
    }

    public static class AdRegistry {
        public final Map<String, AdColonyInterstitial> interstitials = new ConcurrentHashMap<>();
    }
}
