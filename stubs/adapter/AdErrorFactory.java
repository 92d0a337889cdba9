// Stand-in for Unity Ads' SCAR ad error: the "ad not loaded" error a SCAR ad reports when shown too early.
package adapter;

import metadata.AdUnitConfig;

public class AdErrorFactory {

    public static AdErrorFactory create(AdUnitConfig adUnit) {
        return new AdErrorFactory();
    }
}
