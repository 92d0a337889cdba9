// Stand-in for AdColony's controller (obfuscated name): d() = controller, l() = ad registry whose map c holds live interstitials by ad id.
package com.adcolony.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class e0_2 {

    public static final e0_2 instance = new e0_2();

    public final AdRegistry registry = new AdRegistry();

    public static e0_2 d() {
        return instance;
    }

    public AdRegistry l() {
        return registry;
    }

    public static class AdRegistry {
        public final Map<String, AdColonyInterstitial> c = new ConcurrentHashMap<>();
    }
}
